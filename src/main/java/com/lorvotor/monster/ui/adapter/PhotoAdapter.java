package com.lorvotor.monster.ui.adapter;

import app.util.FileExtensionsKt;
import app.imageutil.DensityUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvotor.monster.R;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Grid adapter over file paths. It loads thumbnails off the main thread into a map keyed by path
 * and marks one item as checked.
 */
public class PhotoAdapter extends BaseAdapter {
	public LayoutInflater mInflater;
	/**
	 * -1 means no item is checked. The constructor moves it to 0 when any path exists, so the
	 * first item starts checked.
	 */
	public int checkedPos = -1;
    public String[] pathRes;
    public Context context;
    public int wantW=300;
    /** Synchronized, as the loader threads write it while the main thread reads it. */
    public Map<String, Bitmap> thumbnails=Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * The map is also strongly held by thumbnails, so the soft reference cannot be cleared while the
     * adapter lives.
     */
    public SoftReference<Map<String, Bitmap>> softReference = new SoftReference<Map<String, Bitmap>>(thumbnails);
	public PhotoAdapter(Context context,String[]pathRes) {
		this.context=context;
		this.pathRes=pathRes;
		mInflater = LayoutInflater.from(context);
        // Thumbnail width is a third of the screen width, for example 1080 px gives 360.
        wantW=DensityUtil.getScreenWidth(context)/3;
        if(pathRes.length>0)
			checkedPos++;
	}
	public void setPaths(String[]pathRes){
        this.pathRes=pathRes;
        // Keeps the checked index inside the new range. An empty array makes it -1.
        if(checkedPos>=pathRes.length){
            checkedPos=pathRes.length-1;
        }
        notifyDataSetInvalidated();
    }
	public void setSelect(int pos){
		this.checkedPos=pos;
	}
	/**
	 * Checks the tapped view and rebinds every shown row, so the row that had the mark loses it
	 * and only one view shows as checked.
	 */
	public void setSelect(int pos, View view) {
        view.setBackgroundResource(R.drawable.icon_checked);
        this.checkedPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pathRes.length;
    }

    @Override
    public Object getItem(int i) {
        // An out-of-range index returns the exception text instead of throwing.
        try {
        	return pathRes[i];
		} catch (Exception e) {
			return e.toString();
		}
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
	@Override
    public View getView(final int position, View convertView,final ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_image_select, parent, false);
        }
	
		final ImageView imageView = convertView.findViewById(R.id.imageView);
	    ImageView imageViewSelected = convertView.findViewById(R.id.selected);
	    // Uncached paths load on a new thread. The result is applied through post so the view is
	    // touched on the main thread; both use the path bound here, as setPaths may shorten the list
	    // meanwhile, and the view's tag tells whether it still shows that path.
	    final String path = pathRes[position];
	    imageView.setTag(path);
	    if (!softReference.get().containsKey(path)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                	Bitmap bitmap =FileExtensionsKt.decodeFile(path, wantW);
                    softReference.get().put(path, bitmap);
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                        	if (path.equals(imageView.getTag())) imageView.setImageBitmap(softReference.get().get(path));
                        }
                    });
                }
            }).start();
        }else{
        	 imageView.setImageBitmap(softReference.get().get(path));
        }
	    // Recomputed on every bind because convertView is reused.
	    if (checkedPos == position) {
	    	imageViewSelected.setBackgroundResource(R.drawable.icon_checked);
	    } else {
	    	imageViewSelected.setBackgroundResource(R.drawable.icon_checked_no);
	    }    
        return convertView;
    }
}
