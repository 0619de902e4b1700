/*
 * Binds DataNode entries to a RecyclerView in one of three modes: saved person images with delete
 * and edit buttons, icon images, or color swatches. Taps reach onClick and onLongClick through the
 * position stored as each view's tag, and are routed from there to delete, edit or the external
 * listeners. The selected row is held in select. A pending target set through setSelect, either an
 * icon path or color lists, is resolved later by the static getSelect search or during binding,
 * where the first matching row claims select and clears the pending values.
 */
package com.lorvotor.monster.ui.adapter;

import app.util.FileExtensionsKt;
import app.ads.AdManager;
import app.ads.listener.AdStateListener;
import app.imageutil.ImageHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvotor.monster.R;
import com.lorvotor.monster.base.BaseActivity;
import com.lorvotor.monster.gson.DataNode;
import com.lorvotor.monster.ui.activity.MengActivity1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecycleAdapter extends RecyclerView.Adapter<ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Sub-modes used only when itemType is ITEM_TYPE_IMAGE: TYPE_IMAGE binds icons and TYPE_COLOR
     * binds swatches.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_COLOR = 2;
    public ArrayList<DataNode> photos = new ArrayList<>();
    public int Type = TYPE_IMAGE;
    public int TabPos=0;
    public OnItemClickListener onItemClick = null;
    public OnItemLongClickListener onItemLongClick = null;
    /**
     * Selected row, -1 while unresolved; setSelect(int) moves the old value into preSelect.
     */
    public int select=-1;
    public int preSelect=-1;
    /**
     * Pending selection targets that binding compares rows against; they are cleared once a row
     * matches.
     */
    public String initIcon = null;
    public List<Integer> initColorFrom = null;
    public List<List<Integer>> initColorFroms = null;
    public int initSence = -1;
    /**
     * Built once from MengActivity1.titleStyles on the first styled search and reused, so later
     * changes to titleStyles are not picked up.
     */
    public static List<List<String>> listTitleStyleTemp;
    /**
     * Written by the static getSelect on a styled match.
     */
    public static Boolean isToggle=false;
    public  Context context;
    public ItemType itemType;
    public int screenW;
    public int viewW;
    public int viewH;

    @Override
    public void onClick(View v) {
        // The tag is the position set at bind time; the row and both buttons are tagged, so all
        // three route through here.
        int pos = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.ico_del:
                delBtn(pos);
                break;
            case R.id.edit:
                editBtn(pos);
                break;
            default:
                if (onItemClick != null) {
                    // Any other view, in practice the row itself, goes to the external listener
                    // with the position doubling as id.
                    onItemClick.onItemClick(this, v, (Integer) v.getTag(), this.getItemId((Integer) v.getTag()));
                }
        }
    }
    @Override
    public boolean onLongClick(View v) {
        if (onItemLongClick != null) {
            onItemLongClick.onItemLongClick(this, v, (Integer) v.getTag(), this.getItemId((Integer) v.getTag()));
            return true;
        } else {
            return false;
        }
    }
    public enum ItemType {
        ITEM_TYPE_PERSON, ITEM_TYPE_IMAGE, ITEM_TYPE_COLOR
    }
    public RecycleAdapter(Context context, ItemType itemType, int type, int tabPos, ArrayList<DataNode> photos) {
        this.context=context;
        this.itemType = itemType;
        this.photos = photos;
        this.Type=type;
        this.TabPos=tabPos;
        // 获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The shorter display side sets the cell size, so it is the same in either orientation;
        // e.g. a 1080 by 2340 screen gives viewW = 1080*115/480 = 258.
        int minW = dm.heightPixels >= dm.widthPixels ? dm.widthPixels : dm.heightPixels;

        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            orientation = context.getResources().getConfiguration().orientation;
        }
        int scw = minW ;
        this.screenW=scw;
        this.viewW=scw*115/480;
        this.viewH=scw*115/480;
    }

    /**
     * Returns the adapter's mode, unlike the int overload, which keeps RecyclerView's default view
     * type.
     */
    public ItemType getItemViewType() {
        return itemType;
    }

    public Boolean isEnabledDelete(){
        // Reads the delete flag of the last entry; an empty list throws here.
        return  photos.get(this.getCount()-1).getDelete();
    }
    public int getTabPos(){
        return  TabPos;
    }
    @Override
    public int getItemCount() {
        return (photos != null) ? photos.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getType(){
        return  Type;
    }
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter<?> parent, View view, int position, long id);
    }
    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView.Adapter<?> parent, View view, int position, long id);
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClick = onItemClickListener;
    }
    public void setOnItemLongClick(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClick = onItemLongClickListener;
    }
    public void setSelect(String icon){
        select=-1;
        this.initIcon = icon;
        // The static search returns 0, not -1, on a miss, so select is row 0 after a failed
        // lookup.
        select= getSelect(photos,icon);
    }
    public void setSelect(List<Integer> colorFrom, List<List<Integer>> colorFroms, int sence){
        // Only records the color targets and clears select; the matching row is found later in
        // onBindViewHolder.
        select=-1;
        this.initColorFrom = colorFrom;
        this.initColorFroms = colorFroms;
        this.initSence = sence;
    }
    //设置要选中的项
    public void setSelect(int pos){
        preSelect = select;
        select = pos;
    }
    //获取当前选中项
    public int getSelect(){
        // A negative select is replaced by the icon search, falling back to 0, so callers always
        // get a non-negative index.
        if(select < 0){
            select = getSelect(photos, initIcon);
            if(select < 0){
                select = 0;
            }
        }
        return select;
    }
    public String getIcon(){
        return initIcon;
    }
    public String getIcon(int pos){
        return photos.get(pos).getIcon();
    }
    public int getPreSelect(){
        return preSelect;
    }
    //设置新的数据集，并更新数据
    public void setLoadImageList(ArrayList<DataNode> newList){
        RecycleAdapter.class.toString();
        // A null list throws here, before photos changes.
        newList.size();
        clearCache();
        photos = newList;
        // Full rebind, since the position tags may not fit the new list.
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return photos.get(position);
    }

    public int getCount() {
        return photos.size();
    }
    public void clearCache() {
    }
    public static int getSelect(ArrayList<DataNode> photos, String icon){
        for(int i = 0 ; i < photos.size() ; ++i){
            // Entries without an icon, or a null icon argument, are skipped; with no match at all,
            // including an empty list, the method returns 0.
            if(photos.get(i).getIcon() != null && icon!=null){
                List<List<String>> titleStyles = MengActivity1.titleStyles;
                if(titleStyles!=null && titleStyles.size()>0){
                    /** 创建统一样式列表集合 */
                    if(listTitleStyleTemp==null){
                        listTitleStyleTemp=new ArrayList<List<String>>();
                        for (int js = 0; js <  MengActivity1.titleStyles.size(); js++) {
                            List<String> style =  MengActivity1.titleStyles.get(js);
                            List<String> styleTemp=new ArrayList<String>();
                            // Each template keeps only the first two strings of a style, with
                            // every "s/" turned into "b/".
                            styleTemp.add(style.get(0).replace("s/","b/"));
                            styleTemp.add(style.get(1).replace("s/","b/"));
                            listTitleStyleTemp.add(styleTemp);
                        }
                    }
                    for (int js = 0; js <  listTitleStyleTemp.size(); js++) {
                        List<String> styleTemp = listTitleStyleTemp.get(js);
                        // 原地址或按样式转换后的地址都不匹配时，检查下一种样式
                        if (!icon.contains(photos.get(i).getIcon()) && !icon.replace(styleTemp.get(0),styleTemp.get(1)).contains(photos.get(i).getIcon().replace(styleTemp.get(0),styleTemp.get(1)))) {
                            continue;
                        }
                        // Together these set isToggle to whether the replaced icon no longer
                        // contains icon; e.g. with the pair ("b/x","b/y"), "p/b/x.png" becomes
                        // "p/b/y.png", which lacks the original, so isToggle is true.
                        if(icon.replace(styleTemp.get(0),styleTemp.get(1)).contains(icon)){
                            isToggle=false;
                        }
                        if(!icon.replace(styleTemp.get(0),styleTemp.get(1)).contains(icon)){
                            isToggle=true;
                        }
                        return i;
                    }

                }else{
                    // Without styles, a plain containment test decides, so a row whose icon is a
                    // substring of the given path matches.
                    if(icon.contains(photos.get(i).getIcon())){
                        return i;
                    }
                }
            }
        }
        return 0;
    }
    public void delBtn(final int position){
        File f = new File(photos.get(position).getIcon());
        if(f.exists()){
            f.delete();
            // remove(Object) drops the first entry equal to this one, and the full refresh re-tags
            // the shifted rows.
            photos.remove(photos.get(position));
            notifyDataSetChanged();
        }
    }

    public void editBtn(final int position){
        // Row 0 is excluded; in person mode it shows no buttons.
        if(position>0){
            final Bundle bd = new Bundle();
            bd.putString("Key", photos.get(position).getIcon());
            final Intent intent = new Intent();
            intent.putExtras(bd);
            intent.putExtra("fromMain",true);
            intent.setClass(context, MengActivity1.class);
            // The context must be a BaseActivity; when the listener's onAdClosed runs, the host
            // finishes with result code 13 and the path under "Key" with "fromMain" true.
            AdManager.showInterstitialLimited((BaseActivity) context, new AdStateListener() {
                @Override
                public void onAdClosed() {
                    ((Activity)context).setResult(13, intent);
                    ((Activity)context).finish();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        //设置单机+长按监听
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.itemView.setOnLongClickListener(this);
        viewHolder.itemView.setTag(position);
        // getLog supplies the path loaded into most cells, while getIcon is the value used for
        // matching, deleting and editing.
        String icon = photos.get(position).getLog();
        // 设置图像
        switch (itemType) {
            case ITEM_TYPE_PERSON:
                // Row 0 hides the button bar and loads through ImageHelper. Other rows show it
                // again (the holder may come from row 0), load getIcon at width viewW on a new
                // thread and post the result back, unless the holder was bound to another row
                // meanwhile.
                if(position==0){
                    viewHolder.relativeLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.relativeLayout.setVisibility(View.VISIBLE);
                    viewHolder.imageDel.setTag(position);
                    viewHolder.imageEdit.setTag(position);
                    viewHolder.imageDel.setOnClickListener(this);
                    viewHolder.imageEdit.setOnClickListener(this);
                }
                if (position != 0) {
                    final String path = photos.get(position).getIcon();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap=FileExtensionsKt.decodeFile(path,viewW);
                            viewHolder.imageView.post(new Runnable() {
                                 public void run() {
                                     if (viewHolder.itemView.getTag().equals(position)) viewHolder.imageView.setImageBitmap(bitmap);
                                 }
                             }
                            );
                        }
                    }).start();
                }else{
                    ImageHelper.loadImage(icon,viewHolder.imageView);
                }
                break;
            case ITEM_TYPE_IMAGE:
                if(Type==TYPE_IMAGE){
                    String oldIcon=photos.get(position).getIcon();
                    if(photos.get(position).isLock()){
                        viewHolder.imageAds.setImageResource(R.mipmap.home_icon_lock);
                        viewHolder.imageAds.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.imageAds.setVisibility(View.GONE);
                    }
                    ImageHelper.loadImage(icon,viewHolder.imageView);
                    // While nothing is selected, the first bound row whose icon is contained in
                    // initIcon claims select and preSelect and clears the targets, so no later row
                    // can claim it.
                    if(select==-1&&oldIcon!=null){
                        if(initIcon!=null&&initIcon.contains(oldIcon)){
                            preSelect = position;
                            select = position;
                            initIcon = null;
                            initColorFrom=null;
                            initSence = -1;
                        }}
                }else if(Type==TYPE_COLOR){
                    List<Integer> colorFrom = photos.get(position).getColorNode();
                    List<List<Integer>> colorFroms = photos.get(position).getColorNodes();
                    List<Integer> sence = photos.get(position).getSenceNode();

                    // These special icons load as images; other entries draw a solid color from
                    // the first three ints of the color node, read as red, green and blue.
                    if(icon.endsWith("/s00.png")||icon.endsWith("/clear.png")||icon.startsWith("icon/color/mc")) {
                        ImageHelper.loadImage(icon,viewHolder.imageView);
                    }else{
                        List<Integer> colorFromTemp = photos.get(position).getColorNode();
                        ColorDrawable colorDrawable = new ColorDrawable(android.graphics.Color.rgb(colorFromTemp.get(0),colorFromTemp.get(1),colorFromTemp.get(2)));
                        viewHolder.imageView.setImageDrawable(colorDrawable);
                    }
                    // A match needs the row's sence list to hold initSence, and its colors to
                    // equal initColorFrom or all three gradient lists to match.
                    if(select==-1&&sence.contains(initSence)){
                        if(colorFrom!=null&&initColorFrom!=null){
                            if(equalList(colorFrom,initColorFrom)||equalList(colorFrom, initColorFrom, colorFroms, initColorFroms)){
                                preSelect = position;
                                select = position;
                                initIcon = null;
                                initColorFrom=null;
                                initSence = -1;
                            }
                        }
                    }
                }
                break;
                }
        // Set on every bind, as a recycled holder may still show the previous row's state.
        if (select == position) {
            viewHolder.imageView.setBackgroundResource(R.drawable.icon_color_on);
        } else {
            viewHolder.imageView.setBackgroundResource(R.drawable.icon_color_off);
        }
    }

    private boolean equalList(List<Integer> list1, List<Integer> list2) {
        boolean flag = true;
        // Compares equal length and shared values, so [1,1,2] matches [2,1,2]; a first value of -1
        // never matches, and two empty lists throw at get(0).
        if (list1.size() != list2.size() ) {flag = false;}
        else if (!list1.containsAll(list2)) {flag = false;}
        else { if (list1.get(0) == -1) { flag = false;} }
        return flag;
    }
    private boolean equalList(List<Integer> list1, List<Integer> list2, List<List<Integer>> list3, List<List<Integer>> list4) {
        boolean flag = false;
        // Uses only the two lists of lists, which must each hold exactly three entries; anything
        // else, including null, gives false.
        if (list3 != null && list4 != null) {
            flag = false;
            if (list3.size() == 3 && list4.size() == 3) {
                boolean a, b, f;
                a = equalList(list3.get(0), list4.get(0));
                b = equalList(list3.get(1), list4.get(1));
                f = equalList(list3.get(2), list4.get(2));
                flag = a && b && f;
            }
        }
        return flag;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The viewType argument is ignored; image and color modes inflate the image-list layout
        // and person mode inflates the general one.
        View inflate =  LayoutInflater.from(context).inflate(this.itemType==ItemType.ITEM_TYPE_IMAGE||this.itemType==ItemType.ITEM_TYPE_COLOR?R.layout.activity_image_list:R.layout.activity_general_list, viewGroup, false);
        return new ViewHolder(inflate,this.itemType);
    }

}
