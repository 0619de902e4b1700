/*
 * Holds the views of one RecyclerView row and looks up only the child views that the row's item
 * type has. Fields for other types stay null, so callers must know the type before using them.
 */
package com.lorvotor.monster.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvotor.monster.R;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView = null;
    public ImageView imageAds = null;
    public RelativeLayout relativeLayout = null;
    public ImageView imageDel = null;
    public ImageView imageEdit = null;

    public ViewHolder(View itemView, RecycleAdapter.ItemType type) {
        super(itemView);
        imageView = itemView.findViewById(R.id.pig);

        // Image and color rows get just the ad icon. Person rows get the select layout plus the
        // delete and edit icons. Any type not listed here leaves all four null.
        switch (type) {
            case ITEM_TYPE_IMAGE:
            case ITEM_TYPE_COLOR:
                imageAds = itemView.findViewById(R.id.ad_icon);
                break;
            case ITEM_TYPE_PERSON:
                relativeLayout = itemView.findViewById(R.id.select);
                imageDel = itemView.findViewById(R.id.ico_del);
                imageEdit = itemView.findViewById(R.id.edit);
                break;
        }
    }
}
