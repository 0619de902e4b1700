/*
 * Sets up app-wide services at launch and loads the tab and node configuration in the background.
 * onCreate records boot and first-install times, starts ads, crash reporting, screen scaling, the
 * database and image loading, and then calls loadConfigs. The loading thread parses the tab list
 * and fills one node list per tab from JSON files read through ResourceCache. Image-type lists
 * also persist in DataStore under the resolved path plus version name, while color-type lists live
 * only in the in-memory nodeCache under their plain path. resolveUrl picks each tab's path from
 * the toggle_style preference, so the same tab can map to different cache entries.
 */
package com.lorvotor.monster.app;

import com.bumptech.glide.Glide;
import app.image.target.BitmapRequestFactory;
import app.init.AppInit;
import app.init.config.ImageConfig;
import app.model.Item;
import app.imageutil.AppHolder;
import app.imageutil.DataStore;
import app.imageutil.PrefsUtil;
import app.ads.AdManager;
import app.imageloader.ImageLoader;
import app.imageloader.display.DisplayListener;
import app.imageutil.ResourceCache;
import app.crash.CrashHandler;
import app.crash.ScreenAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.multidex.MultiDexApplication;

import com.lorvotor.monster.gson.ConfigColorFromData;
import com.lorvotor.monster.gson.ConfigImageFromData;
import com.lorvotor.monster.gson.ConfigTabFromData;
import com.lorvotor.monster.gson.DataNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import org.litepal.LitePal;

public class BaseApplication extends MultiDexApplication {
    /**
     * Set in onCreate; the cache methods build keys from getVersionName(instance), so they work
     * only once onCreate has run.
     */
    public static BaseApplication instance;
    /**
     * Millis of the first recorded launch, read from preferences; it is 0 during the very first
     * launch, when onCreate stores bootTime under the key but leaves this field at 0.
     */
    public static long firstInstallTime;
    /**
     * Wall-clock millis of this launch, also written to preferences as preBootThisAPPMS.
     */
    public static long bootTime;
    /**
     * Created lazily by ensureStore, which each cache method calls before using it.
     */
    public DataStore cacheStore;
    public static final Boolean alwaysTrue = Boolean.TRUE;
    /**
     * Passed to AppInit.init with imageConfig, so a change only takes effect if made before
     * initImageLoader runs.
     */
    public int memoryCacheSize = 16;
    public HashMap<String,ArrayList<DataNode>> pendingNodes = new HashMap<String,ArrayList<DataNode>>();
    // nodeCache is synchronized and tabs volatile: loadConfigs fills both on its own thread while
    // the screens read them.
    public Map<String,ArrayList<DataNode>> nodeCache = Collections.synchronizedMap(new HashMap<String,ArrayList<DataNode>>());
    /**
     * Assigned a BitmapRequestFactory in initImageLoader and handed to AppInit.init.
     */
    public ImageConfig imageConfig;
    public volatile ArrayList<Item> tabs = new ArrayList<Item>();
    /**
     * Read on every call with a default of false; resolveUrl uses it to choose between a tab's two
     * config paths.
     */
    public Boolean isToggleStyle(){
        return  PrefsUtil.getBoolean(getApplicationContext(), "toggle_style", false);
    }
    public Boolean isUserCsj(){
        return  PrefsUtil.getBoolean(getApplicationContext(), "userCSJ", false);
    }
    /**
     * If the package lookup throws, the error is logged and null is returned, which string
     * concatenation in the cache keys turns into the text "null".
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
    /**
     * Returns nextUrl unless toggle_style is on and nextBUrl is non-empty. For example, with the
     * toggle on and nextBUrl empty, it falls back to nextUrl.
     */
    public final String resolveUrl(Item data){
        Boolean isToggle = isToggleStyle();
        String nextUrl = data.getNextUrl();
        if(isToggle){
            if (!TextUtils.isEmpty(data.getNextBUrl())){
                nextUrl =  data.getNextBUrl();
            }
        }
        return nextUrl;
    }

    // Stored node lists are keyed by config path plus app version name
    public Boolean isCached(Item data){
        String nextUrl = resolveUrl(data);
        ensureStore();
        // Asks only the persistent store, not nodeCache, so a list held in memory but never
        // written reports false.
        return cacheStore.containsKey(nextUrl + getVersionName(BaseApplication.instance));
    }

    public ArrayList<DataNode> readCache(Item data){
        String nextUrl = resolveUrl(data);
        // Memory is checked first; on a miss the store is read and the result is remembered in
        // nodeCache, so later calls skip the disk.
        if (nodeCache.containsKey(nextUrl + getVersionName(BaseApplication.instance))){
            return nodeCache.get(nextUrl + getVersionName(BaseApplication.instance));
        }else {
            ensureStore();
            try {
                // If the read or the cast throws, the trace is printed and a fresh empty list is
                // returned, with nothing put into nodeCache.
                ArrayList<DataNode> nodes = (ArrayList) (cacheStore.read(nextUrl+getVersionName(BaseApplication.instance)));
                nodeCache.put(nextUrl+getVersionName(BaseApplication.instance),nodes);
                return nodes;
            }catch (Exception e){
                e.printStackTrace();;
            }
            return new ArrayList<DataNode>();
        }
    }
    /**
     * The store write comes first. Only if it succeeds is the same list object put into nodeCache
     * and true returned; on IOException it returns false and leaves nodeCache unchanged.
     */
    public Boolean writeCache(Item data,ArrayList<DataNode> nodes){
        ensureStore();
        try {
            String nextUrl = resolveUrl(data);
            cacheStore.write(nextUrl+getVersionName(BaseApplication.instance), nodes);
            nodeCache.put(nextUrl+getVersionName(BaseApplication.instance),nodes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Color lists are keyed by the bare file name with no version suffix and are never written to
     * DataStore. A cache hit returns a new list holding the cached nodes, but on the first call
     * the caller receives the very list that was just cached.
     */
    public ArrayList<DataNode> loadColorNodes(String fname){
        ArrayList<DataNode> nodes = new ArrayList<DataNode>();
        if (nodeCache.containsKey(fname)){
            nodes.addAll(nodeCache.get(fname));
        }else {
            try {

                ConfigColorFromData cfd = ConfigColorFromData.objectFromData(ResourceCache.readString(instance, fname));
                ConfigColorFromData.ItemsBean itemsBean = cfd.getItems();
                List<ConfigColorFromData.ItemsBean.ItemBean> items = itemsBean.getItem();
                items.size();
                for (int i = 0; i < items.size(); i++) {
                    ConfigColorFromData.ItemsBean.ItemBean itemBean = items.get(i);
                    DataNode node = new DataNode();
                    node.setIcon(itemBean.getIcon());
                    node.setLog(itemBean.getLog());
                    // colorNode holds the item's single color as [r, g, b]. colorNodes keeps the
                    // item's full colors list.
                    ArrayList<Integer> tempColor = new ArrayList<Integer>();
                    tempColor.add(itemBean.getColor().getR());
                    tempColor.add(itemBean.getColor().getG());
                    tempColor.add(itemBean.getColor().getB());
                    node.setColorNode(tempColor);
                    node.setColorNodes(itemBean.getColors());
                    // Scenes, pre/next url, edit and tips come from the enclosing items block, so
                    // every node from one file shares them; only icon, log and colors differ per
                    // item.
                    node.setSenceNode(itemsBean.getSences());
                    node.setPreUrl(itemsBean.getPreurl());
                    node.setNextUrl(itemsBean.getNexturl());
                    node.setEdit(Boolean.parseBoolean(itemsBean.getEdit()));
                    // Integer.parseInt throws on a non-numeric tips value, and the handler below
                    // then ends the loop, keeping the nodes already built.
                    node.setTips(Integer.parseInt(itemsBean.getTips()));
                    node.setType(2);
                    nodes.add(node);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
            // Stored even when parsing failed partway or at once, so a later call returns the same
            // partial or empty list without rereading the file.
            nodeCache.put(fname,nodes);
        }

        nodes.size();
        return nodes;
    }

    /**
     * Serves the list through readCache when the store already holds it. Otherwise it parses the
     * file at the resolved path, builds one node per item with optional child nodes, and saves the
     * result with writeCache.
     */
    public ArrayList<DataNode> loadImageNodes(Item data){
        data.getNextUrl();
        String fname = resolveUrl(data);
        ArrayList<DataNode> nodes = new ArrayList<DataNode>();
        if (instance.isCached(data)) {
            nodes.addAll(instance.readCache(data));
        }else {
            try {
                ArrayList<DataNode> tempNodes = new ArrayList<DataNode>();
                data.getNextUrl();
                ConfigImageFromData cfd = ConfigImageFromData.objectFromData(ResourceCache.readString(instance, fname));
                List<ConfigImageFromData.ItemsBean> items = cfd.getItems();
                items.size();
                for (int i = 0; i < items.size(); i++) {
                    ConfigImageFromData.ItemsBean itemBean = items.get(i);
                    // createNode seeds nextUrl, edit, tips, delete and type from the tab; the
                    // lines below then replace tips, type and delete with values from the file.
                    DataNode node = createNode(data);
                    ArrayList<Integer> tempColor = new ArrayList<Integer>();
                    tempColor.addAll(itemBean.getColor());
                    node.setLog(itemBean.getLog());
                    node.setIcon(itemBean.getIcon());
                    node.setTips(itemBean.getTips());
                    // Concatenating with "" turns any value, null included, into text, so only a
                    // value that prints as true locks the item; null becomes "null" and stays
                    // unlocked.
                    node.setLock("true".equals("" + itemBean.getIslock()));
                    node.setType(1);
                    node.setColorNode(tempColor);
                    node.setDelete(cfd.isDelete());
                    List<ConfigImageFromData.ItemsBean.ItemBean> bitems = itemBean.getItem();
                    if (bitems!=null &&  bitems.size() > 0) {
                        ArrayList<DataNode> dataNodes = new ArrayList<DataNode>();
                        for (int j = 0; j < bitems.size(); j++) {
                            ConfigImageFromData.ItemsBean.ItemBean bitemBean = bitems.get(j);
                            ArrayList<Integer> tempColor2 = new ArrayList<Integer>();
                            tempColor2.addAll(bitemBean.getColor());
                            DataNode bnode = createNode(data);
                            bnode.setIcon(bitemBean.getIcon());
                            bnode.setTips(bitemBean.getTips());
                            bnode.setColorNode(tempColor2);
                            // A child's edit flag comes from the file, overriding the tab's value
                            // set by createNode.
                            bnode.setEdit(bitemBean.isEdit());
                            bnode.setType(1);
                            bnode.setDelete(cfd.isDelete());
                            dataNodes.add(bnode);
                        }
                        node.setDataNode(dataNodes);
                    }
                    tempNodes.add(node);
                }
                nodes.addAll(tempNodes);
                data.getNextUrl();
                // If parsing throws anywhere, nodes stays empty because tempNodes is copied only
                // after the loop, and nothing is written, so the next call parses again. If
                // writeCache fails, the nodes are still returned.
                instance.writeCache(data,tempNodes);
            } catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        nodes.size();
        return nodes;
    }
    /**
     * Type is 2 for a tab with negative tips and 1 otherwise, matching how loadConfigs chooses
     * color or image loading; for example, tips -1 gives type 2.
     */
    public final DataNode createNode(Item data){
        DataNode node = new DataNode();
        node.setNextUrl(data.getNextUrl());
        node.setEdit(data.getEdit());
        node.setTips(data.getTips());
        node.setDelete(data.getDelete());
        if (data.getTips()<0){
            node.setType(2);
        }else {
            node.setType(1);
        }
        return node;
    }

   /**
    * Returns at once. tabs receives the full parsed list before any node list is loaded, so a
    * screen can see a tab whose nodes are not yet in nodeCache.
    */
   public void loadConfigs(){
        Thread loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                tabs = parseTabs("config1.json");
                for (int i=0;i<tabs.size();i++){
                    Item data = tabs.get(i);
                    // A negative tips value marks a color tab, whose raw nextUrl is loaded
                    // regardless of toggle_style; other tabs go through loadImageNodes, which
                    // resolves the path.
                    if(data.getTips()<0){
                        loadColorNodes(tabs.get(i).getNextUrl());
                    }else {
                        loadImageNodes(tabs.get(i));
                    }
                }
            }
        });
        loadThread.setPriority(Thread.MAX_PRIORITY);
        loadThread.start();
    }

    /**
     * Reads xml/<fname> and makes one Item per entry, with layer set to its index and title copied
     * from the icon value. parseBoolean yields false for anything but "true" in any case. Any
     * exception ends the loop and returns the items built so far, possibly none.
     */
    public final ArrayList<Item> parseTabs(String fname){
        ArrayList<Item> result = new ArrayList<Item>();
        try {
            ConfigTabFromData cfd = ConfigTabFromData.objectFromData(ResourceCache.readString(this, "xml/"+fname));
            List<ConfigTabFromData.ItemsBean.ItemBeanX> items = cfd.getItems().getItem();
            for(int i = 0;i<items.size();i++){
                ConfigTabFromData.ItemsBean.ItemBeanX bean = items.get(i);
                Item item = new Item();
                item.setTitle(bean.getIcon());
                item.setIcon(bean.getIcon());
                item.setLog(bean.getLog());
                item.setNextUrl(bean.getNexturl());
                item.setNextBUrl(bean.getNextBurl());
                item.setEdit(Boolean.parseBoolean(bean.getEdit()));
                item.setDelete(Boolean.parseBoolean(bean.getDelete()));
                item.setTips(Integer.parseInt(bean.getTips()));
                item.setLayer(i);
                result.add(item);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must precede loadConfigs, whose thread calls instance.isCached and builds keys from
        // getVersionName(instance).
        instance = this;
        AppHolder.context = this;
        SharedPreferences preferences = getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE);
        long lastBootTime = preferences.getLong("preBootThisAPPMS", 0);
        bootTime = System.currentTimeMillis();
        PrefsUtil.putLong(this,"preBootThisAPPMS",bootTime);
        firstInstallTime = getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getLong("firstInstalledAPPMS", 0);
        // A zero read means no first-install time was stored yet, so this launch's time is saved
        // as it.
        if (firstInstallTime==0){
            PrefsUtil.putLong(this,"firstInstalledAPPMS",bootTime);
        }


        AdManager.init(this);
        AppInit.initCrashReport(this);
        new ScreenAdapter(this,1080f).apply();

        LitePal.initialize(this);
        initImageLoader();
        initSdk();
        loadConfigs();
        isUserCsj().booleanValue();
    }

    public final void initSdk() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(this);
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * ImageLoader display requests are handed to Glide, which loads the path into the given view.
     */
    public final void initImageLoader() {
        imageConfig = new BitmapRequestFactory();
        AppInit.init(this,memoryCacheSize,imageConfig);
        ImageLoader.getInstance().setDisplayListener(new DisplayListener() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
    }
    public final void ensureStore(){
        if (cacheStore==null){
            cacheStore = DataStore.getInstance();
        }
    }
}
