/*
 * Feeds a grid of DataNode items, drawn as pictures or colors depending on Type, and sizes each
 * cell from a 480-unit design width scaled to the screen. Callers pass data in with
 * setLoadImageList and may store a wanted icon or color with setSelect. getView then marks the
 * first rendered row that matches as selected and drops the wanted value. Rows whose node has isPs
 * set are pictures read from disk, and their buttons route through onClick, which deletes the file
 * and its row or opens an editor behind an interstitial ad.
 */
package com.lorvotor.monster.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hss01248.image.ImageLoader;
import com.lorvotor.monster.R;
import com.lorvotor.monster.base.BaseActivity;
import com.lorvotor.monster.gson.DataNode;
import com.lorvotor.monster.interfaces.MyAdListener;
import com.lorvotor.monster.ui.activity.MengActivity1;
import com.lorvotor.monster.utils.AdaptScreenUtils;
import com.lorvotor.monster.utils.CmecyTools;
import com.lorvotor.monster.utils.GoogleAdMobleAdsUtils;
import com.lorvotor.monster.utils.L;
import com.lorvotor.monster.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PuzzleViewAdapter extends BaseAdapter implements View.OnClickListener {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_COLOR = 2;
    /**
     * Chooses the getView branch: TYPE_IMAGE shows icons or files, TYPE_COLOR shows swatches, and
     * any other value only sets the selection background.
     */
    private int Type = TYPE_IMAGE;
    private int TabPos = 0;
    private LayoutInflater mInflater;
    private ArrayList<DataNode> photos = new ArrayList<>();
    /**
     * Selected position, -1 for none; preSelect holds the value that setSelect(int) replaced, or
     * the matched row when getView auto-selects.
     */
    private int select = -1;
    private int preSelect = -1;
    private int viewW;
    private int viewH;
    /**
     * Pending values from the setSelect overloads. A matching row in getView nulls initIcon,
     * initColorFrom and initSence but not initColorFroms, and the select == -1 guard stops any
     * later match.
     */
    private String initIcon = null;
    private List<Integer> initColorFrom = null;
    private List<List<Integer>> initColorFroms = null;
    private int initSence = -1;
    private ImageView imageAds = null;
    /**
     * These view fields hold the views of whichever row getView bound last and are reassigned on
     * every call.
     */
    private ImageView imageView;
    private ImageLoader imageLoader;
    private Context context;
    private RelativeLayout relativeLayout = null;
    private ImageView imageDel = null;
    private ImageView imageEdit = null;
    private int screenW;

    public PuzzleViewAdapter(Context context, int Type, int TabPos) {
        super();
        this.context = context;
        this.Type = Type;
        this.TabPos = TabPos;
        this.mInflater = LayoutInflater.from(context);
        AdaptScreenUtils adapt = new AdaptScreenUtils(context);
        screenW = adapt.getW();
        // Default cell is 115 of 480 design units, square; on a 1080 px screen that is
        // 1080*115/480 = 258 px.
        viewW = screenW * 115 / 480;
        viewH = screenW * 115 / 480;
    }

    public void setChildWidth(int childW, int childH) {
        viewW = childW;
        viewH = childH;
        // Scales design units to the screen, e.g. childW=100 on a 720 px screen gives 100*720/480
        // = 150 px. Only views inflated later get the new size, since getView sets layout params
        // only when inflating.
        viewW = childW * screenW / 480;
        viewH = childH * screenW / 480;
    }

    /**
     * Keeps the caller's list reference, so later changes to it show here; a null list throws at
     * the log call.
     */
    public void setLoadImageList(ArrayList<DataNode> photos) {
        L.e(this.getClass().toString(), "setLoadImageList:-->" + photos.size());
        this.clearCache();
        this.photos = photos;
        this.notifyDataSetChanged();
    }

    public String getIcon(int position) {
        return photos.get(position).getIcon();
    }

    /**
     * Stores an icon path to select later; getView picks the first rendered row whose icon is a
     * substring of it.
     */
    public void setSelect(String icon) {
        select = -1;
        initIcon = icon;
    }

    /**
     * Stores a color and scene to select later; only TYPE_COLOR rows compare against them.
     */
    public void setSelect(List<Integer> icon, List<List<Integer>> icons, int sence) {
        select = -1;
        initColorFrom = icon;
        initColorFroms = icons;
        initSence = sence;
    }

    /**
     * Sets the selection directly, e.g. setSelect(2) then setSelect(5) leaves select 5 and
     * preSelect 2. No redraw is triggered here.
     */
    public void setSelect(int select) {
        preSelect = this.select;
        this.select = select;
    }

    public int getSelect() {
        return select;
    }

    public int getPreSelect() {
        return preSelect;
    }

    /**
     * Reads the delete flag of the last item; on an empty list the index is -1 and the call
     * throws.
     */
    public Boolean isEnabledDelete() {
        return photos.get(getCount() - 1).getDelete();
    }


    public int getTabPos() {
        return TabPos;
    }

    public int getType() {
        return Type;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int arg0) {
        return photos.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("ResourceType")
    public View getView(int position, View view, ViewGroup arg2) {
        L.i("PuzzleViewAdapter", "etView:L  " + position + "," + photos.get(position) + "," + (view == null) + "");
        // The row layout is chosen by isPs; a recycled view of the other layout is inflated anew.
        Boolean isPs = photos.get(position).isPs;
        if (view == null || (view.findViewById(R.id.img_del) != null) != isPs) {
            view = mInflater.inflate(isPs ? R.layout.puzzle_ps : R.layout.puzzle_img, null);
            view.setLayoutParams(new AbsListView.LayoutParams(viewW, viewH));
        } else {
            // The cast requires a reused view to be a FrameLayout.
            view = (FrameLayout) view;
        }
        // The code expects img_ads only in the non-ps layout and the delete and edit bar only in
        // the ps layout.
        imageView = (ImageView) view.findViewById(R.id.img_icon);

        if (!isPs) {
            imageAds = (ImageView) view.findViewById(R.id.img_ads);
        } else {

            relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
            imageDel = (ImageView) view.findViewById(R.id.img_del);
            imageEdit = (ImageView) view.findViewById(R.id.img_edit);
            // Row 0 hides its delete/edit bar. Other rows show it again (the view may come from row
            // 0) and tag their buttons with the position that onClick reads back.
            if (position == 0) relativeLayout.setVisibility(View.GONE);
            else {
                relativeLayout.setVisibility(View.VISIBLE);
                imageDel.setTag(position);
                imageEdit.setTag(position);
                imageDel.setOnClickListener(this);
                imageEdit.setOnClickListener(this);
            }
        }
        // log is the display source for non-file rows and also decides how color rows are drawn.
        String log = photos.get(position).getLog();
        if (Type == TYPE_IMAGE) {
            String icon = photos.get(position).getIcon();

            if (!isPs) {
                // Locked rows show a video-ad badge; the GONE branch clears a badge that a
                // recycled view may still carry.
                if (photos.get(position).isLock()) {
                    imageAds.setImageResource(R.mipmap.video_ads);
                    imageAds.setVisibility(View.VISIBLE);
                } else {
                    imageAds.setVisibility(View.GONE);
                }
            }

            // Matches by substring: initIcon "/x/pics/a.png" matches a row whose icon is "a.png".
            // Setting select and preSelect and nulling initIcon makes this fire once.
            if (select == -1 && null != icon && null != initIcon && initIcon.contains(icon)) {
                preSelect = position;
                select = position;
                initIcon = null;
                initColorFrom = null;
                initSence = -1;
            }
            // Row 0 of a ps list is loaded from its log like the non-ps rows; later ps rows decode
            // their icon as a file path, sized to viewW.
            if (isPs && position != 0) {
                //直接在主线程中使用Bitmap 工厂解析手机磁盘图片将图片显示在控件上
                Bitmap bm = CmecyTools.decodeFile(icon, viewW);
                //此处是直接给控件设置图片，所以将bitmap 对象传递给ImageView 控件 。
                imageView.setImageBitmap(bm);
            } else {

                Utils.DisplayImage(log, imageView);
            }
        } else if (Type == TYPE_COLOR) {

            List<Integer> color = photos.get(position).getColorNode();
            List<List<Integer>> colors = photos.get(position).getColorNodes();

            // getSenceNode must not be null, because both the log line and the match call contains
            // on it before any null check.
            List<Integer> sences = photos.get(position).getSenceNode();

            L.i("PuzzleViewAdapterCr", "etView:L  " + position + "," + (select == -1) + "," + (null != color) + "," + sences.contains(initSence) + "," + (initColorFrom != null) + "," + (select == -1 && sences.contains(initSence) && null != color && initColorFrom != null) + "," + (select == -1 && sences.contains(initSence) && null != color && initColorFrom != null && equalList(color, initColorFrom)) + "");
            // A row matches when its scenes include initSence and either its main color equals
            // initColorFrom as in equalList, or all three of its color lists match initColorFroms
            // pairwise.
            if (select == -1 && sences.contains(initSence) && null != color && initColorFrom != null && (equalList(color, initColorFrom) || equalList(color, initColorFrom, colors, initColorFroms))) {
                preSelect = position;
                select = position;
                initIcon = null;
                initColorFrom = null;
                initSence = -1;
            }
            // Placeholder images (names ending in s00.png or clear.png, or paths under
            // icon/color/mc) load from log. Other rows paint a solid swatch from the first three
            // colorNode values as red, green and blue, e.g. [255,0,0] gives pure red.
            if (log.endsWith("/s00.png") || log.endsWith("/clear.png") || log.startsWith("icon/color/mc")) {

                Utils.DisplayImage(log, imageView);
            } else {
                List<Integer> colorNode = photos.get(position).getColorNode();
                ColorDrawable colorDrawable = new ColorDrawable(Color.rgb(colorNode.get(0), colorNode.get(1), colorNode.get(2)));
                imageView.setImageDrawable(colorDrawable);
            }
        }
        // The highlight is set again on every bind, so a recycled view never keeps another row's
        // background.
        if (select == position) {
            imageView.setBackgroundResource(R.drawable.puzzle_item_bg_select);
        } else {
            imageView.setBackgroundResource(R.drawable.puzzle_item_bg);
        }
        L.i(this.getClass().getName(), "etView:L  " + position + "," + photos.get(position));
        return view;
    }

    public void clearCache() {
    }

    /**
     * Compares as value sets with equal sizes, so [1,2,2] and [1,1,2] count as equal. A first
     * element of -1 never matches, and an empty l1 throws on get(0).
     */
    private boolean equalList(List<Integer> l1, List<Integer> l2) {
        return (l1.size() == l2.size() && l1.containsAll(l2) && (l1.get(0) != -1));
    }

    /**
     * True only when both outer lists are non-null with exactly three entries each and every pair
     * matches under the two-list form; otherwise false.
     */
    private boolean equalList(List<Integer> l1, List<Integer> l2, List<List<Integer>> l11, List<List<Integer>> l22) {
        Boolean isSame = false;
        if (l11 != null && l22 != null)
            if (l11.size() == 3 && l22.size() == 3) {
                return equalList(l11.get(0), l22.get(0)) && equalList(l11.get(1), l22.get(1))
                        && equalList(l11.get(2), l22.get(2));
            }
        return isSame;
    }

    @Override
    public void onClick(View view) {
        // The tag is the row position that getView stored when it bound the button.
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.img_del:
                delBtn(position);
                break;
            case R.id.img_edit:
                editBtn(position);
                break;
        }
    }

    public void editBtn(int position) {
        // Row 0 is never edited. The icon path goes under "Key" with fromMain=true, both
        // interstitial counters rise, and the intent goes to showInterstitial123. The context must
        // be a BaseActivity, and the listener finishes that activity when the ad closes.
        if (position > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("Key", photos.get(position).getIcon());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.putExtra("fromMain", true);
            intent.setClass(context, MengActivity1.class);
            GoogleAdMobleAdsUtils.mSwitchInterstitialNum += 1;
            GoogleAdMobleAdsUtils.mSwitchInterstitialAllNum += 1;
            ((BaseActivity) context).showInterstitial123((Activity) context, intent, 13, 1.5, 1.8, new MyAdListener() {
                @Override
                public void onAdClosed() {
                    ((Activity) context).finish();
                }
            });
        }
    }

    public void delBtn(int position) {
        File file = new File(photos.get(position).getIcon());
        // A missing file leaves the list unchanged; when the file exists, the row is removed
        // whatever delete() returns, and the grid redraws.
        if (file.exists()) {
            file.delete();
            photos.remove(photos.get(position));
            notifyDataSetChanged();

        }

    }

}
