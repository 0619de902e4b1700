/*
 * Builds and runs an editor screen where the user assembles a layered picture on a canvas
 * (faceView drawing into imageView) from item grids shown one tab per ViewPager page. onCreate
 * calls initializeData, initializeViews, configurePage and loadData in that order, and onResume
 * attaches the pager adapter after a short delay, then seeds the canvas with a random, default or
 * restored composition. The static senceList mirrors what faceView draws. addSence, removeSence
 * and the color update methods change both together, and the list is snapshotted into undoHistory
 * on grid clicks, written to DataStore on stop or save, and read back by restoreFromKey. Locked
 * grid items are unlocked with stored coins or a reward video, and each unlock is recorded through
 * LitePal.
 */
package com.lorvotor.monster.ui.activity;

import app.ads.AdManager;
import app.ads.listener.AdStateListener;
import app.color.ColorPairSource;
import app.imageutil.AppHolder;
import app.imageutil.DataStore;
import app.imageutil.DensityUtil;
import app.imageutil.ImageHelper;
import app.imageutil.PrefsUtil;
import app.imageutil.ResourceCache;
import app.imageutil.ScreenLayoutHelper;
import com.lorvotor.monster.event.MessageEvent;
import app.model.ImageInfo;
import app.model.Item;
import app.model.SenceData;
import app.permission.PermissionUtils;
import app.scroll.ScrollGestureListener;
import app.ui.dialog.ClearConfirmDialog;
import app.ui.dialog.ColorPickDialog;
import app.ui.dialog.LockDialog;
import app.ui.dialog.PreviewDialog;
import app.ui.dialog.SaveDialog;
import app.ui.listener.ArcMenuClickListener;
import app.ui.listener.FaceTouchListener;
import app.ui.listener.PhotoButtonClickListener;
import app.ui.listener.PhotoCaptureListener;
import app.ui.listener.ResetButtonClickListener;
import app.ui.listener.ResetFlagDismissListener;
import app.ui.listener.RewardAdListener2;
import app.ui.listener.SoundDismissAltListener;
import app.ui.listener.SoundDismissListener2;
import app.ui.listener.SoundDismissSecondListener;
import app.ui.listener.SoundDismissThirdListener;
import app.ui.listener.ToolbarClickListener;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.initializers.AccelerationInitializer;
import com.plattysoft.leonids.initializers.RotationSpeedInitializer;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvotor.monster.R;
import com.lorvotor.monster.app.BaseApplication;
import com.lorvotor.monster.base.BaseActivity;
import com.lorvotor.monster.bean.UnLock2DataSupport;
import com.lorvotor.monster.gson.ConfigImageFromData;
import com.lorvotor.monster.gson.ConfigTabFromData;
import com.lorvotor.monster.gson.DataNode;
import com.lorvotor.monster.ui.adapter.RecycleAdapter;
import com.lorvotor.monster.ui.adapter.ViewPageAdapter;
import com.lorvotor.monster.ui.fragment.ImageViewFragment;
import com.lorvotor.monster.ui.view.FaceChangViewAll;
import com.lorvotor.monster.ui.view.capricorn.ArcMenu;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * One class fills several listener roles: page changes drive the tab-strip highlight, onClick
 * serves the tab icons and the 1001–1003 buttons, onTouch watches the pager, ColorPairSource feeds
 * the color dialog, and item clicks come from the grids.
 */
@SuppressLint("NewApi")
public class MengActivity2 extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, ColorPairSource, RecycleAdapter.OnItemClickListener {
    /**
     * Static, so these are shared by every instance of the activity and reached without an
     * instance; configurePage replaces them and onDestroy clears them.
     */
    public static ImageView imageView;
    public static FaceChangViewAll faceView;
    /**
     * One SenceData per drawn scene, matched by sencePos; addSence keeps at most one entry with
     * sencePos 0 (the background) because it drops earlier ones before adding.
     */
    public static ArrayList<SenceData> senceList = new ArrayList<>();
    public MediaPlayer bgMusic;
    public SoundPool soundPool;

    /**
     * Read again from the "Coins" preference before each unlock, so this field only holds the
     * latest value read.
     */
    public float coins = 0;
    /**
     * When true at onResume, adHelper.onAdClosed is replayed.
     */
    public boolean adPending = false;
    public Boolean musicOn = false, soundOn = false;
    /**
     * Handles returned by soundPool.load in initializeViews, passed to soundPool.play elsewhere in
     * this class.
     */
    public int clickSoundId, swipeSoundId, successSoundId, rewardSoundId;

    public LinearLayout sidePanel, leftPanel, rightPanel;
    public RelativeLayout rootLayout;
    public ViewPager viewPager;
    public LinearLayout tabContainer;
    public HorizontalScrollView tabScroll;
    public ArcMenu arcMenu;
    public RelativeLayout canvasLayout;
    public ImageView[] tabViews;
    public ImageView selectedTabIcon;
    /**
     * Filled in onWindowFocusChanged from measureAnchor's window position and size.
     */
    public RectF deleteRect = new RectF();
    public ImageView measureAnchor;
    public ScreenLayoutHelper screenHelper;

    /**
     * adTimerArmed is true while the 300-second cooldown since the last 1001-button press is still
     * running; dispatchTouchEvent ends it.
     */
    public Boolean adTimerArmed = false, fromMain = false;
    /**
     * Index of the tab whose icon shows the highlighted "_p" image; onPageSelected reads it to put
     * the old icon back before moving it.
     */
    public int currentTab = 0;
    /**
     * One Item per config entry, in config order, so an Item's layer equals its index here and in
     * tabViews.
     */
    public ArrayList<Item> tabNodes = new ArrayList<Item>();
    public GestureDetector gestureDetector;
    public int pageIndex = 0;
    public ImageView toggleButton;
    /**
     * Last grid item clicked; the unlock, preview and color paths read it, and getColors returns
     * its scene ids.
     */
    public DataNode selectedNode = null;
    public ViewPageAdapter pageAdapter;
    public float upX, upY, downX, downY;
    public String saveDir;
    /**
     * Set to true by every path that changes the composition.
     */
    public Boolean dirty = true;
    public String restoreKey = null;
    /**
     * skipScroll is set by a tab-icon click so onPageSelected leaves the tab strip where it is;
     * loadedFlag is true only after restoreFromKey and picks which save dialog saveBtn shows.
     */
    public Boolean dragging = false, overDeleteArea = false, skipScroll = false, loadedFlag = false;
    public Random random = new Random();
    /**
     * Default scenes from the config; resetBtn draws them and loadData takes the list of usable
     * tab ids from them.
     */
    public ArrayList<ConfigTabFromData.ItemsBean.DefBean> defTabs = new ArrayList<>();
    /**
     * Parallel lists: randomPool.get(i) is the grid for tab tabIds.get(i), and randomBtn picks one
     * entry from each.
     */
    public ArrayList<ArrayList<DataNode>> randomPool = new ArrayList<>();
    public ArrayList<Integer> tabIds = new ArrayList<>();
    /**
     * Scene position most recently added or shown; getSenceColors looks it up in senceList.
     */
    public int currentSenceId = -1;
    public long lastClickTime = 0;
    /**
     * A deep copy of senceList is pushed before every grid click; restore, random and reset empty
     * both histories.
     */
    public ArrayList<ArrayList<SenceData>> undoHistory = new ArrayList<>();
    public ArrayList<ArrayList<SenceData>> redoHistory = new ArrayList<>();
    /**
     * Grid position of the locked item whose dialog is open; selectCurrentNode applies it after an
     * unlock.
     */
    public int selectedPos = 0;
    public Boolean pendingLock = false;

    /**
     * 图片缓存为空时结束当前页面并重新加载配置
     *
     * @param savedInstanceState 保存的状态
     */
    private void initializeData(Bundle savedInstanceState) {
        // An empty static cache means the process started without the config. finish() only
        // schedules the close, so loadConfigText still runs and onCreate goes on to build the
        // views.
        SimpleArrayMap primaryCache = ResourceCache.imageInfoMap;
        if (primaryCache == null || primaryCache.isEmpty()) {
            finish();
            loadConfigText();
        }
    }

    /**
     * 初始化音效与背景音乐
     */
    private void initializeViews() {
        // configurePage calls setContentView again with the same layout, which replaces this view
        // tree.
        setContentView(R.layout.activity_main2);
        String name = MengActivity2.class.toString();
        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to a dead
        // activity.
        EventBus.getDefault().register(this);
        saveDir = ImageHelper.getFilesDirPath(getApplicationContext()) + "/myFace";
        // At most 4 sounds play at once; all four effects are loaded here, before any handler can
        // play them.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
        clickSoundId = soundPool.load(this, R.raw.click, 1);
        swipeSoundId = soundPool.load(this, R.raw.swip, 1);
        successSoundId = soundPool.load(this, R.raw.success, 1);
        rewardSoundId = soundPool.load(this, R.raw.reward, 1);
        // Both flags default to true when the preference has never been written.
        musicOn = getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getBoolean("bgIsSong", true);
        soundOn = getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getBoolean("bgIsSongClick", true);
        // Looping background track; onResume starts it when musicOn and onPause pauses it.
        bgMusic = MediaPlayer.create(this, R.raw.bg);
        bgMusic.setLooping(true);
    }

    /**
     * 配置页面
     */
    private void configurePage() {
        setContentView(R.layout.activity_main2);
        LinearLayout sidePracticeContainer = findViewById(R.id.side_practice);

        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);

        screenHelper = new ScreenLayoutHelper(this);
        // The factors reduce to screenWidth * 800 / screenHeight, the canvas height in 480×800
        // design units keeping the screen's aspect. For a 1080×1920 screen that is 1080 * 800 /
        // 1920 = 450, so the canvas takes 450 units and the grid popup below it gets the remaining
        // 350.
        int canvasHeight = (int) (((double) screenHelper.screenWidth * (1) * 480 / 480 * 800) / screenHelper.screenHeight);
        canvasLayout = new RelativeLayout(this);
        // The int array is read as width, height, left, top in design units; the popup is later
        // placed at top = canvasHeight, right under this canvas.
        screenHelper.addScaledView(canvasLayout, new int[]{480, canvasHeight, 0, 0}, rootLayout);
        canvasLayout.setBackgroundColor(Color.parseColor("#F2FAFF"));

        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Touches on the drawn picture go to FaceTouchListener, which is given this activity.
        imageView.setOnTouchListener(new FaceTouchListener(this));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        canvasLayout.addView(imageView, layoutParams);

        // faceView renders the composition into imageView, so imageView must exist before this
        // call.
        faceView = new FaceChangViewAll(getApplicationContext(), screenHelper.screenWidth);
        faceView.setShowView(imageView);

        File fileTemp = new File(saveDir);
        String[] tempFileNames = null;
        int size = 0;
        if (fileTemp.list() != null) {
            tempFileNames = fileTemp.list();
            size = tempFileNames.length;
        }
        // 30 dp margin used to inset the arc menu from the canvas corner.
        int paddingSpacing = DensityUtil.dp2px(this, 30f);
        arcMenu = new ArcMenu(this);
        arcMenu.setMove(screenHelper.scaleWidth(480), screenHelper.scaleHeight(canvasHeight));
        // Item ids are the array indexes, so ToolbarClickListener receives 0 share, 1 photo, 2
        // save, 3 undo, 4 sound, 5 music. The sound and music icons reflect the preference values
        // read in initializeViews.
        int[] itemDrawables = new int[]{R.mipmap.share, R.mipmap.photo, R.mipmap.save, R.mipmap.mip_undo, soundOn ? R.mipmap.sound : R.mipmap.sound_undisplay, musicOn ? R.mipmap.music : R.mipmap.music_undisplay};
        for (int i = 0; i < itemDrawables.length; i++) {
            ImageView item = new ImageView(this);
            item.setImageResource(itemDrawables[i]);
            item.setId(i);
            arcMenu.addItem(item, new ToolbarClickListener(this));
        }
        arcMenu.setDegrees(270, 360, 38);
        arcMenu.setGravityDegree(53);

        // Start and end values are equal and the duration is 0, so the animator simply sets x
        // once; the same applies to y below.
        ObjectAnimator xPosition = ObjectAnimator.ofFloat(arcMenu, "x", screenHelper.scaleWidth(480) / 2 - paddingSpacing - 20, screenHelper.scaleWidth(480) / 2 - paddingSpacing - 20);
        xPosition.setDuration(0);
        xPosition.start();
        // The negative y lifts the menu by half the canvas height, then the padding and 20 pixels
        // push it back down.
        ObjectAnimator yPosition = ObjectAnimator.ofFloat(arcMenu, "y", (-screenHelper.scaleHeight(canvasHeight) / 2) + paddingSpacing + 20, (-screenHelper.scaleHeight(canvasHeight) / 2) + paddingSpacing + 20);
        yPosition.setDuration(0);
        yPosition.start();

        arcMenu.setOnClick(new ArcMenuClickListener(this));
        // 使用LayoutInflater加载布局
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup holds the pager, the tab strip and measureAnchor, which is measured later to
        // fill deleteRect.
        View popupView = inflater.inflate(R.layout.popwindow_layout, null);
        this.viewPager = popupView.findViewById(R.id.view_pager);
        this.measureAnchor = popupView.findViewById(R.id.iv);
        this.tabScroll = popupView.findViewById(R.id.tab_horizontal_scrollview);
        this.tabContainer = popupView.findViewById(R.id.tab_linear_layout);
        // The popup fills the remaining height of the 800-unit design screen.
        int popupHeight = 800 - canvasHeight;
        screenHelper.addScaledView(popupView, new int[]{480, popupHeight, 0, canvasHeight}, rootLayout);
        // Drags on the pager are passed to this detector in onTouch so the tab strip scrolls with
        // them.
        gestureDetector = new GestureDetector(this, new ScrollGestureListener(this.tabScroll));
        this.viewPager.setOnTouchListener(this);
        screenHelper.addScaledView(this.arcMenu, new int[]{480, canvasHeight, 0, 0}, rootLayout);
        // Ids 1001–1003 fall in onClick's 1000–2999 branch, below the 3000 range used for tab
        // icons.
        this.toggleButton = createIconView(1001, R.drawable.ann_withad, this);
        ImageView resetButton = createIconView(1002, R.drawable.ann_reset, this);
        ImageView backHomeButton = createIconView(1003, R.drawable.ann_home, this);

        screenHelper.addScaledView(this.toggleButton, new int[]{56, 56, 10, 5}, rootLayout);
        screenHelper.addAnchoredView(resetButton, new int[]{56, 56, 414, 420}, rootLayout);
        screenHelper.addAnchoredView(backHomeButton, new int[]{56, 56, 10, 420}, rootLayout);
        // The whole composed layout is placed into the side_practice container from the inflated
        // layout.
        sidePracticeContainer.addView(rootLayout);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Parses xml/config2.json into layers, default scenes and grids; if parsing fails, the
        // lists keep whatever was read before the exception and the view setup below still runs.
        ArrayList<Item> loadedLayers = new ArrayList<>();
        ArrayList<String> unlockProgress = new ArrayList<>();
        ArrayList<String> validIds = new ArrayList<>();
        try {
            String json = ResourceCache.readString(this, "xml/config2.json");
            ConfigTabFromData config = ConfigTabFromData.objectFromData(json);
            ConfigTabFromData.ItemsBean configItems = config.getItems();

            // 设置全局参数
            FaceChangViewAll.setInitSencePos(
                    configItems.getSencePosYanBai(),
                    configItems.getSencePosYanZhu(),
                    configItems.getSencePosAndColoursImage(),
                    configItems.getListFairbChange(),
                    configItems.getListFairbChangeHsb(),
                    configItems.getListTabSenceOnLast()
            );
            List<ConfigTabFromData.ItemsBean.DefBean> defBeans = configItems.getDef();
            defTabs.addAll(defBeans);
            // Collects distinct tab ids from the default scenes in first-seen order; e.g. defs
            // with tabs "0","2","0" give ["0","2"].
            for (int i = 0; i < defTabs.size(); i++) {
                if (!validIds.contains(defTabs.get(i).getTab())) {
                    validIds.add(defTabs.get(i).getTab());
                }
            }
            // 加载图层配置
            List<ConfigTabFromData.ItemsBean.ItemBeanX> configItemsBeanX = configItems.getItem();

            int tabCount = defBeans.size();
            for (int i = 0; i < configItemsBeanX.size(); i++) {
                ConfigTabFromData.ItemsBean.ItemBeanX itemX = configItemsBeanX.get(i);
                String title = itemX.getTitle();
                String icon = itemX.getIcon();

                // 构建Item对象（使用 Gson 反序列化的结果直接封装）
                Item item = new Item();
                item.setTitle(itemX.getIcon());
                item.setIcon(itemX.getIcon());
                item.setLog(itemX.getLog());
                item.setNextUrl(itemX.getNexturl());
                item.setEdit(Boolean.parseBoolean(itemX.getEdit()));
                item.setDelete(Boolean.parseBoolean(itemX.getDelete()));
                // A non-numeric tips string throws here, and the outer catch ends parsing with
                // only the layers built so far.
                item.setTips(Integer.parseInt(itemX.getTips()));
                // The layer is the entry's config index, which the tab-id matching below compares
                // against.
                item.setLayer(i);

                loadedLayers.add(item);
            }

            // Each usable tab id is matched to the layer whose index string equals it, so ids
            // "0","2" give randomPool the grids of layers 0 and 2 and tabIds [0,2]; an id with no
            // such layer contributes nothing.
            for (int i = 0; i < validIds.size(); i++) {
                for (int j = 0; j < loadedLayers.size(); j++) {
                    if (validIds.get(i).equals("" + j)) {
                        ArrayList<DataNode> nodeList = buildTabNodes(loadedLayers.get(j));
                        randomPool.add(nodeList);
                        tabIds.add(j);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 赋值回成员变量
        tabNodes = loadedLayers;
        // One icon slot per layer, indexed like tabNodes.
        tabViews = new ImageView[loadedLayers.size()];

        // 初始化TabIcon View
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < tabNodes.size(); i++) {
            View tabView = inflater.inflate(R.layout.tab_icon, null);
            tabView.setBackgroundColor(ImageHelper.getColorCompat(this, R.color.icon_bgnormal));
            ImageView icon = tabView.findViewById(R.id.icon);
            // Ids start at 3000 so onClick maps them back with % 1000 and onPageSelected finds
            // them with position + 3000; e.g. layer 2 gets 3002 and page 2. The scheme holds only
            // for fewer than 1000 tabs.
            icon.setId(3000 + i);
            tabViews[i] = icon;
            icon.setOnClickListener(this);
            String logUrl = tabNodes.get(i).getLog();
            // The first tab starts selected, so it gets its "_p" highlighted image and becomes
            // selectedTabIcon.
            if (i == 0)
                logUrl = tabNodes.get(0).getLog().replace(".png", "_p.png");
            ImageHelper.loadImage(logUrl, icon);
            tabContainer.addView(tabView);
            if (i == 0)
                selectedTabIcon = icon;
        }

        // 分页适配器
        List<UnLock2DataSupport> unLockDataSupports = LitePal.order("unLockTime desc").find(UnLock2DataSupport.class);
        for (int i = 0; i < unLockDataSupports.size(); i++) {
            String name = unLockDataSupports.get(i).getName();
            unlockProgress.add(name.replace(".png", ".jpeg"));
        }
        // Built here but attached to the pager only in onResume, 80 ms after the first resume.
        pageAdapter = new ViewPageAdapter(getSupportFragmentManager(), this, this, tabNodes);
        pageAdapter.setListUnLock(unlockProgress);
        this.viewPager.addOnPageChangeListener(this);

        sidePanel = findViewById(2131296262);
        leftPanel = findViewById(R.id.side_practice);
        rightPanel = findViewById(2131296263);
        // The side and left panels are shown and the right panel hidden.
        sidePanel.setVisibility(View.VISIBLE);
        leftPanel.setVisibility(View.VISIBLE);
        rightPanel.setVisibility(View.GONE);
        FrameLayout container = findViewById(R.id.view_holder_ad);

        // adHelper belongs to BaseActivity; it receives reward-video callbacks, and onResume
        // replays its close handling when adPending is set.
        adHelper = new RewardAdListener2(this);

        // The three ad requests run on a new thread, so loadData returns without waiting for them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdManager.showBanner(MengActivity2.this, container);
                AdManager.showInterstitial(MengActivity2.this, false);
                AdManager.showFullScreenVideo(MengActivity2.this, MengActivity2.this.adHelper);
            }
        }).start();
    }

    /**
     * Clears both histories, the canvas and senceList, then rebuilds from the list stored under
     * restoreKey. A missing key makes versions null, and that NullPointerException, like read
     * errors, falls back to resetBtn's defaults. Either way the current scene id and grid
     * selections are refreshed at the end.
     */
    public static void restoreFromKey(MengActivity2 activity, String restoreKey) {
        activity.redoHistory.clear();
        activity.undoHistory.clear();
        faceView.clear();
        senceList.clear();
        try {
            // loadedFlag is set before the read, so saveBtn shows SaveDialog even when the restore
            // falls back to defaults.
            activity.loadedFlag = true;
            activity.restoreKey = restoreKey;
            senceList.clear();
            ArrayList<SenceData> versions = (ArrayList) DataStore.getInstance(activity.getApplicationContext()).read(restoreKey);
            for (int i = 0; i < versions.size(); i++) {
                SenceData senceData = versions.get(i);
                int senceTemp = senceData.sencePos;
                List colorTemp = senceData.colorTo;
                // Entries come back through addSence, which redraws each scene and appends a fresh
                // SenceData carrying the saved time.
                activity.addSence(senceData.Filename, senceData.colorFrom, senceData.sencePos, senceData.tabPos, senceData.time);
            }
            // Positions are applied after every scene exists on the canvas.
            faceView.setMoveInfo(versions);
            // Recoloring needs a second pass: containsSences checks faceView, so the target scenes
            // must already be drawn. Only entries that were recolored carry colorTo and sences.
            for (int i = 0; i < versions.size(); i++) {
                SenceData senceData = versions.get(i);
                int sencePosTemp = senceData.sencePos;
                if (senceData.colorTo != null && senceData.sences != null)
                    activity.applySenceColorsAt(senceData.colorTo, senceData.colorTos, senceData.colorFile, senceData.sences, senceData.sencePos, senceData.tabPos, senceData.time);
            }
        } catch (IOException ex2) {
            ex2.printStackTrace();
            // A new list replaces the static one before defaults are drawn.
            senceList = new ArrayList<SenceData>();
            activity.resetBtn(null);
        } catch (ClassNotFoundException ex2) {
            ex2.printStackTrace();
            senceList = new ArrayList<SenceData>();
            activity.resetBtn(null);
        } catch (NullPointerException ex2) {
            ex2.printStackTrace();
            senceList = new ArrayList<SenceData>();
            activity.resetBtn(null);
        }
        activity.refreshCurrentSence(activity.viewPager.getCurrentItem());
        activity.pageAdapter.setSelecteds(senceList);
    }

    /**
     * 记录解锁并刷新当前页
     */
    public static void unlockCurrentNode(MengActivity2 stateContext) {
        // Records the node's log path with the current time, the same names loadData later reads
        // back, newest first, as the unlocked list.
        UnLock2DataSupport unLockData = new UnLock2DataSupport();
        unLockData.setName(stateContext.selectedNode.getLog());
        unLockData.setUnLockTime(System.currentTimeMillis());
        unLockData.save();
        stateContext.selectedNode.setLock(false);
        ((ImageViewFragment) stateContext.pageAdapter.getItem(stateContext.pageIndex)).refresh();
    }

    /**
     * Applies the just-unlocked item as a first press, so it is added to the canvas, then plays
     * the reward sound without checking soundOn.
     */
    public static void selectCurrentNode(MengActivity2 stateContext) {
        stateContext.handleNodeClick(Boolean.FALSE, stateContext.selectedNode, stateContext.selectedPos, stateContext.pageIndex);
        stateContext.soundPool.play(stateContext.rewardSoundId, 1, 1, 0, 0, 1);
    }

    /**
     * Attached to LockDialog's buttons: one spends a coin to unlock, the other plays a reward
     * video.
     */
    public class UnlockClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (soundOn) {
                soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
            }
            switch (view.getId()) {
                case R.id.button_item_lock:
                    // Costs exactly one coin; with fewer than 1 the press only plays the click
                    // sound. E.g. 2.5 coins becomes 1.5, is stored, and the item is unlocked,
                    // applied and previewed.
                    coins = PrefsUtil.getFloat(getApplicationContext(), "Coins", 0);
                    if (coins >= 1) {
                        coins = coins - 1;
                        PrefsUtil.putFloat(getApplicationContext(), "Coins", coins);
                        MengActivity2.unlockCurrentNode(MengActivity2.this);
                        MengActivity2.selectCurrentNode(MengActivity2.this);
                        MengActivity2.this.showPreviewDialog();
                    }
                    break;
                case R.id.button_item_add:
                    BaseActivity activity = MengActivity2.this;
                    // The reward result reaches adHelper, not this listener.
                    AdManager.showRewardVideo(activity, activity.adHelper);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the unlocked item's image; ResetFlagDismissListener handles the dismissal.
     */
    public final void showPreviewDialog() {
        PreviewDialog previewDialog = new PreviewDialog(this);
        previewDialog.bitmap = app.util.FileExtensionsKt.assetBitmap(this, selectedNode.getLog());
        previewDialog.setCanceledOnTouchOutside(false);
        previewDialog.setOnDismissListener(new ResetFlagDismissListener(this));
        previewDialog.show();
    }

    /**
     * The name is appended straight to saveDir, so the file is written at <files>/myFaceimage.jpg,
     * then shared from there.
     */
    public void shareBtn(View view) {
        String saveFullPath = saveDir + "image.jpg";
        ImageHelper.saveBitmap(faceView.getBitmap(), saveFullPath);
        ImageHelper.shareImage(saveFullPath, this);
    }

    @Override
    public void update(List<Integer> colors, List<Integer> subColors) {
        applySenceColors(colors, null, null, getColors(), 0, pageIndex);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The cooldown ends on the next touch once 300 seconds have passed since the stored press;
        // e.g. at 301 s the button gets its plain icon back and the timer is disarmed.
        if (adTimerArmed) {
            float elapsed = (float) (System.currentTimeMillis() - lastClickTime) / 1000.0f;
            if (elapsed > 300) {
                toggleButton.setImageResource(R.drawable.ann_withad);
                adTimerArmed = false;
                lastClickTime = 0;
            }
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float rawX = ev.getRawX();
            float rawY = ev.getRawY();
            float x = ev.getX();
            float y = ev.getY();
            // Called by hand because this override skips Activity.dispatchTouchEvent, which would
            // otherwise call it.
            onUserInteraction();
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float rawX = ev.getRawX();
            float rawY = ev.getRawY();
            float x = ev.getX();
            float y = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float rawX = ev.getRawX();
            float rawY = ev.getRawY();
            float x = ev.getX();
            float y = ev.getY();
            // A particle burst at every finger lift: up to 1000 particles of 300 ms life, emitted
            // at 200 per second for 200 ms, about 40 particles.
            ParticleSystem particles = new ParticleSystem(this, 1000, R.mipmap.attach, 300L);
            particles.setSpeedModuleAndAngleRange(0.05f, 0.20f, 0, 360);
            particles.initializers.add(new RotationSpeedInitializer(30f, 30f));
            particles.initializers.add(new AccelerationInitializer(0f, 0f, 90, 90));
            particles.emit((int) ev.getRawX(), (int) ev.getRawY(), 200, 200);
        }

        // Same routing as the default dispatch: the window's views get the event first, and
        // onTouchEvent runs only if none consumed it.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Builds a clickable icon with a fixed id so onClick can tell the buttons apart.
     */
    public final ImageView createIconView(int viewId, int drawableRes, View.OnClickListener listener) {
        ImageView imageView = new ImageView(this);
        imageView.setId(viewId);
        imageView.setOnClickListener(listener);
        imageView.setImageResource(drawableRes);
        return imageView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeData(savedInstanceState);

        initializeViews();
        configurePage();
        loadData();
    }

    /**
     * Adds a node and its children with one shared timestamp so updateSenceColorsAt can later find
     * the whole group; a node with an empty icon adds nothing. The clear item instead removes
     * every scene faceView reports for the node's tips, tab and time.
     */
    public final void addNodeTree(DataNode node, int senceId, int tabPos) {
        long time = System.currentTimeMillis();
        if (node.getIcon() != null && node.getIcon().length() > 0) {
            //添加父组件
            addSence(node.getIcon(), node.getColorNode(), node.getTips(), tabPos, time);
            final ArrayList<DataNode> dataNodes = node.getDataNode();
            if (dataNodes != null && dataNodes.size() > 0) {
                for (int i = 0; i < dataNodes.size(); i++) {
                    DataNode itemNode = dataNodes.get(i);
                    addSence(itemNode.getIcon(), itemNode.getColorNode(), itemNode.getTips(), tabPos, time);
                }
            }
        }
        if ("icon/clear.png".equals(node.getLog())) {
            ArrayList<Integer> sences = faceView.getSence(node.getTips(), tabPos, time);
            for (int i = 0; i < sences.size(); i++) {
                removeSence(sences.get(i), tabPos);
            }
        }
    }

    /**
     * @param icon 图片名称
     * @param newColors 新的颜色列表
     * @param senceId senceId (SencePos 场景位置)
     * @param tabPos
     * @param time
     */
    public final void addSence(String icon, List<Integer> newColors, int senceId, int tabPos, long time) {
        // sencePos 0 is the background: earlier background entries are dropped so only one
        // remains. For example, positions [0,3,5] plus a new 0 become [3,5,0].
        currentSenceId = senceId;
        if (senceId == 0) {
            ArrayList<SenceData> arrayList = new ArrayList<>();
            for (int i = 0; i < senceList.size(); i++) {
                if (senceList.get(i).sencePos == 0)
                    arrayList.add(senceList.get(i));
            }
            senceList.removeAll(arrayList);
        }
        senceList.add(new SenceData(senceId, newColors, tabPos, icon, time));

        if (senceId == 0) {
            // The add entry from buildTabNodes opens the image picker; any other background icon
            // is drawn directly.
            if (icon.equals("my_wp_add1")) {

                PackageManager pm = getPackageManager();
                boolean hasACam = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
                boolean hasfCam = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
                boolean hasCam = false;
                // Either camera feature counts, and the picker offers a camera entry only when one
                // exists.
                if (hasACam || hasfCam) {
                    hasCam = true;
                    Log.i("camera", "support");
                } else
                    Log.i("camera", "non-support");

                ISListConfig config = new ISListConfig.Builder()
                        .multiSelect(false)
                        .rememberSelected(false)
                        .btnBgColor(Color.GRAY)
                        .btnTextColor(Color.BLACK)
                        .statusBarColor(getResources().getColor(android.R.color.darker_gray))
                        .title(getString(R.string.title_bg_select))
                        .titleColor(Color.BLACK)
                        .titleBgColor(getResources().getColor(android.R.color.darker_gray))
                        .allImagesText(getString(R.string.ALL_IMAGES))
                        .cropSize(FaceChangViewAll.getWantH(), FaceChangViewAll.getWantW(), FaceChangViewAll.getWantH(), FaceChangViewAll.getWantW())
                        .needCamera(hasCam)
                        .maxNum(4)
                        .build();
                // The entry added above stays in senceList while the picker is open. The chosen
                // image then goes through addPickedBackground.
                ISListActivity.startForResult(this, config, 11);
            } else
                faceView.setBackground(icon);
        } else
            faceView.addSenceDraw(icon, newColors, senceId, tabPos, time);
    }

    /**
     * Removes the scene from the canvas but only the first senceList entry with that position.
     */
    public final void removeSence(int senceId, int tabPos) {
        faceView.deleteSence(senceId, tabPos);
        for (int i = 0; i < senceList.size(); i++) {
            if (senceList.get(i).getSencePos() == senceId) {
                senceList.remove(i);
                break;
            }
        }
    }

    /**
     * Returns the recolor list of the first entry whose position equals currentSenceId, or null
     * when there is none or it was never recolored.
     */
    public List<Integer> getSenceColors() {
        for (int i = 0; i < senceList.size(); i++) {
            SenceData senceData = senceList.get(i);
            if (senceData.getSencePos() == currentSenceId) {
                return senceData.getColorTo();
            }
        }
        return null;
    }

    @Override
    public List<Integer> getColors() {
        if (selectedNode != null)
            return selectedNode.getSenceNode();
        return null;
    }

    @Override
    @SuppressLint("ResourceType")
    public void onClick(View view) {
        if (soundOn) {
            soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
        }
        // Ids 3000 and up are tab icons (3004 selects page 4); 1000–2999 are the three buttons;
        // the arc menu's ids 0–5 reach neither branch.
        if (view.getId() >= 3000) {
            int tabPos = view.getId() % 1000;
            // Keeps onPageSelected from scrolling the strip, since the tapped icon is already in
            // view.
            this.skipScroll = true;
            this.viewPager.setCurrentItem(tabPos);
        } else if (view.getId() >= 1000) {
            switch (view.getId()) {
                case 1001:
                    long time = System.currentTimeMillis();
                    // Within 300 seconds of the stored "preClickTime" the press does nothing;
                    // after that an interstitial runs and LotteryActivity opens when it closes.
                    float temp = (float) (time - PrefsUtil.getLong(getApplicationContext(), "preClickTime", 0)) / 1000.0f;
                    if (temp > 300) {
                        AdManager.showInterstitialLimited(this, new AdStateListener() {
                            @Override
                            public void onAdClosed() {
                                BaseActivity.launch(MengActivity2.this, LotteryActivity.class);
                                MengActivity2.this.setResult(RESULT_OK);
                            }
                        });
                    }
                    break;
                case 1002:
                    // Asks before clearing; ResetButtonClickListener acts on the answer.
                    ClearConfirmDialog clearDialog = new ClearConfirmDialog(this);
                    clearDialog.layoutId = R.layout.dialog_clear_auth;
                    clearDialog.setCanceledOnTouchOutside(false);
                    clearDialog.setOnClickListener(new ResetButtonClickListener(this));
                    clearDialog.setOnDismissListener(new SoundDismissSecondListener(this));
                    clearDialog.show();
                    break;
                case 1003:
                    AdManager.showInterstitialLimited(this, new AdStateListener() {
                        @Override
                        public void onAdClosed() {
                            BaseActivity.launch(MengActivity2.this, MengActivity1.class);
                            // Result code 13 is returned after the interstitial and this screen
                            // closes.
                            MengActivity2.this.setResult(13);
                            MengActivity2.this.finish();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        String name = MengActivity2.class.toString();
        senceList.clear();
        bgMusic.release();
        soundPool.release();
        imageView.setImageBitmap(null);
        faceView.clear();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Color pages follow their item page, so a color page uses the page before it; e.g. color page
     * 3 reads fragment 2, whose getTips2 becomes currentSenceId.
     */
    public final void refreshCurrentSence(int position) {
        if (pageAdapter.getIsColor(position)) {
            position = position - 1;
        }
        Fragment fragment = pageAdapter.getItem(position);
        if (fragment instanceof ImageViewFragment) {
            ImageViewFragment ifr = (ImageViewFragment) fragment;
            currentSenceId = ifr.getTips2();
        }
    }

    /**
     * Builds one tab's grid in the order [add entry] + config items + user images. The add entry
     * and the user images appear only for tips 0, the background tab. Grids come from the
     * application cache when present, otherwise from the JSON at the tab's nextUrl.
     */
    public final ArrayList<DataNode> buildTabNodes(Item tabNode) {
        ArrayList<DataNode> nodeList = new ArrayList<>();
        if (tabNode.getTips() == 0) {
            DataNode addNode = createNode(tabNode);
            addNode.setLog("icon/f_add_dir.png");
            addNode.setIcon("my_wp_add1");
            addNode.setType(1);
            nodeList.add(addNode);
        }
        if (BaseApplication.instance.isCached(tabNode)) {
            // A cached grid skips parsing but still gets the user images appended below.
            nodeList.addAll(BaseApplication.instance.readCache(tabNode));
        } else {
            try {
                tabNode.getNextUrl();
                String assetsJsonStr = ResourceCache.readString(this, tabNode.getNextUrl());
                if (assetsJsonStr.contains("body")) {
                    assetsJsonStr.length();
                }
                ConfigImageFromData dataStr = ConfigImageFromData.objectFromData(assetsJsonStr);
                List<ConfigImageFromData.ItemsBean> result = dataStr.getItems();
                result.size();
                for (int i = 0; i < result.size(); i++) {
                    //图标列表封装成对象
                    ConfigImageFromData.ItemsBean obj = result.get(i);
                    DataNode node = createNode(tabNode);
                    ArrayList<Integer> colors = new ArrayList<Integer>();
                    colors.addAll(obj.getColor());
                    node.setLog(obj.getLog());
                    node.setIcon(obj.getIcon());
                    node.setTips(obj.getTips());
                    String islock = obj.getIslock() + "";
                    // The lock flag is compared as text, so only the exact string "true" locks an
                    // item.
                    node.setLock("true".equals(islock));
                    node.setColorNode(colors);
                    node.setType(1);
                    List<ConfigImageFromData.ItemsBean.ItemBean> childItems = obj.getItem();
                    // Children become the node's DataNode list; addNodeTree and randomBtn add them
                    // with the parent.
                    if (childItems != null && childItems.size() > 0) {
                        ArrayList<DataNode> childDataNodes = new ArrayList<DataNode>();
                        for (int j = 0; j < childItems.size(); j++) {
                            ConfigImageFromData.ItemsBean.ItemBean itemBean = childItems.get(j);
                            ArrayList<Integer> childColors = new ArrayList<Integer>();
                            childColors.addAll(itemBean.getColor());
                            DataNode itemNode = createNode(tabNode);
                            itemNode.setIcon(itemBean.getIcon());
                            itemNode.setTips(itemBean.getTips());
                            itemNode.setColorNode(childColors);
                            itemNode.setEdit(itemBean.isEdit());
                            itemNode.setType(1);
                            childDataNodes.add(itemNode);
                        }
                        node.setDataNode(childDataNodes);
                    }
                    nodeList.add(node);

                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (tabNode.getTips() == 0) {
            ArrayList<DataNode> uploadNodes = new ArrayList<>();
            String bgPath = ImageHelper.getIconBgPath(this);
            // Created on first use so listFiles below has a folder to read.
            if (!new File(bgPath).exists()) {
                File dir = new File(bgPath);
                dir.mkdirs();
            }
            File folder = new File(bgPath);
            // listFiles returns null when the path is not a readable directory; the null check
            // then skips the user images.
            File[] imageFiles = folder.listFiles();
            if (imageFiles != null && imageFiles.length > 0) {
                for (int i = 0; i < imageFiles.length; i++) {
                    DataNode uploadNode = createNode(tabNode);
                    uploadNode.setLog(imageFiles[i].getPath());
                    uploadNode.setIcon(imageFiles[i].getPath());
                    // "addBg" marks these entries as user-added backgrounds.
                    uploadNode.setNextUrl("addBg");
                    uploadNode.setType(1);
                    uploadNodes.add(uploadNode);
                }
            }
            nodeList.addAll(uploadNodes);
        }
        return nodeList;
    }

    /**
     * 创建基础节点数据
     *
     * @param tabNode 选项卡节点
     * @return 数据节点
     */
    public final DataNode createNode(Item tabNode) {
        // Copies the tab's shared settings; type is 2 for negative tips, else 1.
        DataNode node = new DataNode();
        node.setNextUrl(tabNode.getNextUrl());
        node.setEdit(tabNode.getEdit());
        node.setTips(tabNode.getTips());
        node.setDelete(tabNode.getDelete());
        node.setType(tabNode.getTips() < 0 ? 2 : 1);
        return node;
    }

    @Override
    public void onPageSelected(int position) {
        pageIndex = position;
        int scrollX = 0;
        if (this.skipScroll) {
            this.skipScroll = false;
        } else {
            View tab = this.findViewById(position + 3000);
            tab.measure(0, 0);
            scrollX = tab.getMeasuredWidth();
            if (tabContainer != null && tabNodes != null && tabNodes.size() > 0) {
                scrollX = tabContainer.getWidth() / tabNodes.size();
            }
            // Positions at 100 or more wrap back to the start of the strip.
            scrollX = (position % 100) * scrollX;
            this.tabScroll.smoothScrollBy(scrollX - this.tabScroll.getScrollX(), 0);
        }
        ImageView currentTabIcon = this.findViewById(position + 3000);
        View selectedTab = (View) currentTabIcon.getParent();
        // Must run before currentTab changes: it restores the old icon's plain image, then the new
        // icon gets its "_p" image.
        selectedTabIcon.setImageBitmap(app.util.FileExtensionsKt.assetBitmap(this, tabNodes.get(currentTab).getLog()));
        selectedTabIcon.setBackground(null);
        selectedTabIcon = currentTabIcon;
        currentTab = position;
        selectedTabIcon.setImageBitmap(app.util.FileExtensionsKt.assetBitmap(this, tabNodes.get(position).getLog().replace(".png", "_p.png")));
        refreshCurrentSence(position);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, final int position, long id) {
        final RecycleAdapter recycleAdapter = ((RecycleAdapter) adapter);
        recycleAdapter.setSelect(position);
        recycleAdapter.notifyDataSetChanged();
        // Computed after setSelect, so a second press on the same item compares equal.
        boolean doublePress = recycleAdapter.getSelect() == recycleAdapter.getPreSelect();
        final DataNode data = (DataNode) recycleAdapter.getItem(position);
        selectedNode = data;
        int type = recycleAdapter.getType();
        int pageSelectedIndex = recycleAdapter.getTabPos();

        if (soundOn) {
            soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
        }

        // 记录当前场景快照
        ArrayList<SenceData> snapshots = new ArrayList<>();
        // Copies the current drag positions into the entries before cloning, so the snapshot holds
        // them too.
        faceView.getMoveInfo(senceList);
        for (int k = 0; k < senceList.size(); k++) {
            snapshots.add(senceList.get(k).clone());
        }
        undoHistory.add(snapshots);

        if (type == 1) {
            // The first item of a type-1 grid with isPs leaves for MengActivity1 after an
            // interstitial.
            if ((data.isPs) && (position == 0)) {
                AdManager.showInterstitialLimited(this, new AdStateListener() {
                    @Override
                    public void onAdClosed() {
                        BaseActivity.launch(MengActivity2.this, MengActivity1.class);
                        MengActivity2.this.setResult(13);
                        MengActivity2.this.finish();
                    }
                });
            } else {
                if (data.isLock()) {

                    // Remembered so selectCurrentNode can apply this item once it is unlocked.
                    selectedPos = position;
                    // Tells the dialog whether a video unlock can be offered.
                    boolean hasAd = AdManager.isAdReady();
                    LockDialog previewDialog = new LockDialog(this, hasAd);
                    previewDialog.image = app.util.FileExtensionsKt.assetBitmap(this, selectedNode.getLog());
                    previewDialog.setOnClickListener(new UnlockClickListener());
                    previewDialog.setCanceledOnTouchOutside(false);
                    previewDialog.show();

                } else {
                    // handleNodeClick is passed false here, so this path always adds the item.
                    handleNodeClick(false, data, position, pageIndex);
                }
            }
        } else if (type == 2) {
            final int pageSelected = pageIndex;
            // The first swatch opens the picker, seeded with the current scene's colors and the
            // node's scene ids; the result returns through update.
            if (position == 0) {
                ColorPickDialog colorDialog = new ColorPickDialog(this);
                colorDialog.colorPairSource = this;
                colorDialog.colorPalette = getSenceColors();
                colorDialog.colorFrom = getColors();
                colorDialog.setOnDismissListener(new SoundDismissThirdListener(this));
                colorDialog.show();
            } else if (data.getLog().endsWith("/clear.png")) {
                applySenceColors(null, null, null, data.getSenceNode(), 0, pageSelected);
            } else if (doublePress) {
                applySenceColors(null, null, null, data.getSenceNode(), 0, pageSelected);
                RecycleAdapter pageRecycleAdapter = ((ImageViewFragment) pageAdapter.getItem(pageSelected)).getAdapter();
                pageRecycleAdapter.setSelect(-1);
                pageRecycleAdapter.notifyDataSetChanged();
            } else {
                // Applies the swatch's color lists and color file to the scenes it targets.
                applySenceColors(data.getColorNode(), data.getColorNodes(), data.getLog(), data.getSenceNode(), 0, pageSelected);

            }
        }
    }

    /**
     * 处理节点点击事件
     */
    public final void handleNodeClick(Boolean doublePress, DataNode data, int position, int pageSelected) {
        // The composition counts as changed even when the press only removes it.
        this.dirty = true;
        data.toString();
        // Nodes with getDelete toggle. A second press removes the node and its children, and
        // any other press adds them.
        if (data.getDelete()) {
            if (doublePress) {
                removeSence(data.getTips(), pageSelected);
                final ArrayList<DataNode> childs = data.getDataNode();
                if (childs != null && childs.size() > 0) {
                    for (int j = 0; j < childs.size(); j++) {
                        DataNode subItem = childs.get(j);
                        removeSence(subItem.getTips(), pageSelected);
                    }
                }
                // Removal also clears the grid selection so the next press counts as a first press
                // again.
                RecycleAdapter pageRecycleAdapter = ((ImageViewFragment) pageAdapter.getItem(pageSelected)).getAdapter();
                pageRecycleAdapter.setSelect(-1);
                pageRecycleAdapter.notifyDataSetChanged();
            } else {
                System.out.println("data.getType()==1");
                addNodeTree(data, position, pageSelected);
            }
        } else {
            addNodeTree(data, position, pageSelected);
        }
    }

    /**
     * Replaces the composition with one random entry per tab in randomPool, all added with the
     * same timestamp. random.nextInt needs a non-empty grid.
     */
    public void randomBtn(View view) {
        this.dirty = true;
        redoHistory.clear();
        undoHistory.clear();
        loadedFlag = false;
        faceView.clear();
        senceList.clear();
        long time = System.currentTimeMillis();
        for (int i = 0; i < randomPool.size(); i++) {
            ArrayList<DataNode> tabDataNodes = randomPool.get(i);
            int tabPos = tabIds.get(i);
            int randomIndex = random.nextInt(tabDataNodes.size());
            // Index 0 of the background grid is the add entry, so it is replaced by index 1; e.g.
            // with 5 entries nextInt gives 0–4 and 0 becomes 1.
            if (randomIndex == 0 && tabDataNodes.get(0).getTips() == 0) randomIndex = 1;
            DataNode data = tabDataNodes.get(randomIndex);
            addSence(data.getIcon(), data.getColorNode(), data.getTips(), tabPos, time);
            final ArrayList<DataNode> childs = data.getDataNode();
            if (childs != null && childs.size() > 0) {
                for (int j = 0; j < childs.size(); j++) {
                    DataNode subItem = childs.get(j);
                    addSence(subItem.getIcon(), subItem.getColorNode(), subItem.getTips(), tabPos, time);
                }
            }
        }
        // Marks the chosen entries as selected in the grids.
        pageAdapter.setSelecteds(senceList);
    }

    /**
     * Rebuilds the composition from the config's default scenes and their sub-items, one timestamp
     * for all. A non-numeric tab id throws from parseInt.
     */
    public void resetBtn(View view) {
        redoHistory.clear();
        undoHistory.clear();
        loadedFlag = false;
        senceList.clear();
        faceView.clear();
        long time = System.currentTimeMillis();
        for (int i = 0; i < defTabs.size(); i++) {
            ConfigTabFromData.ItemsBean.DefBean tabDefType = defTabs.get(i);

            Integer tabPos = Integer.parseInt(tabDefType.getTab());
            addSence(tabDefType.getIcon(), tabDefType.getColor(), tabDefType.getTips(), tabPos, time);

            ArrayList<ConfigTabFromData.ItemsBean.DefBean.ItemBean> items = (ArrayList<ConfigTabFromData.ItemsBean.DefBean.ItemBean>) tabDefType.getItem();
            if (null != items && items.size() > 0) {
                for (int j = 0; j < items.size(); j++) {
                    ConfigTabFromData.ItemsBean.DefBean.ItemBean obj = items.get(j);
                    addSence(obj.getIcon(), obj.getColor(), obj.getTips(), tabPos, time);
                }
            }
        }
        // Redraws once after all defaults are added.
        faceView.Draw();
        pageAdapter.setSelecteds(senceList);
    }

    public void saveBtn(View view) {
        // Needs storage permission first; denial does nothing.
        PermissionUtils.requestPermissions(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // A composition that was never restored gets the confirm dialog with
                // PhotoCaptureListener; a restored one gets SaveDialog with
                // PhotoButtonClickListener.
                if (!loadedFlag) {
                    ClearConfirmDialog clearDialog = new ClearConfirmDialog(MengActivity2.this);
                    clearDialog.setCanceledOnTouchOutside(false);
                    clearDialog.setOnClickListener(new PhotoCaptureListener(MengActivity2.this));
                    clearDialog.setOnDismissListener(new SoundDismissListener2(MengActivity2.this));
                    clearDialog.show();
                } else {
                    SaveDialog saveDialog = new SaveDialog(MengActivity2.this);
                    saveDialog.setCanceledOnTouchOutside(false);
                    saveDialog.setOnClickListener(new PhotoButtonClickListener(MengActivity2.this));
                    saveDialog.setOnDismissListener(new SoundDismissAltListener(MengActivity2.this));
                    saveDialog.show();

                }
            }

            @Override
            public void onDenied() {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused on every pause; onResume restarts it only when musicOn.
        bgMusic.pause();
    }

    @Override
    public void onStop() {
        String name = MengActivity2.class.toString();
        if (musicOn && bgMusic.isPlaying())
            bgMusic.pause();
        try {
            // The composition is kept under "temp", the key onRestoreInstanceState restores after
            // the system recreates the activity.
            DataStore.getInstance(this.getApplicationContext()).write("temp", senceList);
        } catch (IOException ex1) {
            ex1.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return gestureDetector.onTouchEvent(event);
        }
        tabScroll.smoothScrollTo((DensityUtil.dp2px(getApplication(), 80)) * currentTab, 0);
        return super.onTouchEvent(event);
    }

    @Override
    public void onResume() {
        String name = MengActivity2.class.toString();

        if (musicOn) {
            bgMusic.start();
        }
        // Same 300-second cooldown as the 1001 button: e.g. a press 100 s ago shows the selected
        // icon and arms the timer that dispatchTouchEvent clears later.
        long lastClick = PrefsUtil.getLong(getApplicationContext(), "preClickTime", 0);
        float elapsed = (System.currentTimeMillis() - lastClick) / 1000.0f;
        if (elapsed > 300) {
            toggleButton.setImageResource(R.drawable.ann_withad);
        } else {
            toggleButton.setImageResource(R.drawable.ann_withad_selected);
            adTimerArmed = true;
            lastClickTime = lastClick;
        }

        super.onResume();
        // Only the first resume attaches the adapter, 80 ms later, and seeds the canvas: key
        // "random" draws at random, any other key the defaults, and fromMain restores the list
        // under the "Key" extra.
        if (viewPager.getAdapter() == null) {
            final Intent intent = getIntent();
            boolean fromCamera = intent.getBooleanExtra("fromPhoto", false);
            fromMain = intent.getBooleanExtra("fromMain", false);
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setAdapter(pageAdapter);
                    if (!fromMain) {
                        String defSence = intent.getStringExtra("key");
                        if ("random".equals(defSence)) {
                            randomBtn(null);
                        } else
                            resetBtn(null);
                    } else {
                        Bundle extras = intent.getExtras();
                        String key = extras.getString("Key");
                        restoreFromKey(MengActivity2.this, key);
                    }
                }
            }, 80);

        }
        // A reward that arrived while the activity was away gets its close handling on return.
        if (adPending) {
            if (adHelper != null) {
                adHelper.onAdClosed();
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        String name = MengActivity2.class.toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ImageInfo> imageInfos = new ArrayList<>();
                ArrayList<String> imageInfoKeys = new ArrayList<>();
                Iterator itor = ResourceCache.imageInfoMap.keySet().iterator();
                while (itor.hasNext()) {
                    String key = (String) itor.next();
                    imageInfos.add(ResourceCache.imageInfoMap.get(key));
                    imageInfoKeys.add(key);
                }

                try {
                    DataStore.getInstance().write("imgInfo", imageInfos);
                    DataStore.getInstance().write("imgInfoKey", imageInfoKeys);
                    DataStore.getInstance().write("layer", tabNodes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String name = MengActivity2.class.toString();
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        ArrayList<String> imageInfoKeys = new ArrayList<>();
        ArrayList<Item> layer = new ArrayList<>();
        try {
            // A failed read leaves the empty lists created above.
            imageInfos = (ArrayList<ImageInfo>) DataStore.getInstance().read("imgInfo");
            imageInfoKeys = (ArrayList<String>) DataStore.getInstance().read("imgInfoKey");
            layer = (ArrayList<Item>) DataStore.getInstance().read("layer");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ResourceCache.imageInfoMap.size() == 0) {
            SimpleArrayMap mPrimaryCache = ResourceCache.imageInfoMap;
            // Keys and values are matched by index, as written in onSaveInstanceState.
            for (int i = 0; i < imageInfos.size(); i++) {
                mPrimaryCache.put(imageInfoKeys.get(i), imageInfos.get(i));
            }
        }
        // Delays let the recreated pages attach first; at 500 ms the first tab is selected and
        // "temp" restored, then at 700 ms the current tab is selected again.
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabViews[0].performClick();
                refreshCurrentSence(0);
                restoreFromKey(MengActivity2.this, "temp");
            }
        }, 500);
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabViews[viewPager.getCurrentItem()].performClick();
                refreshCurrentSence(viewPager.getCurrentItem());
            }
        }, 700);
        // Checked after the refill, so layers are appended only when no image info was read back.
        if (ResourceCache.imageInfoMap.size() == 0)
            tabNodes.addAll(layer);

        // The grids the system brought back (attached or detached) have no adapter: they go, so
        // the pager's adapter makes its own.
        removeRestoredPages(viewPager, tabNodes.size());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int width = measureAnchor.getMeasuredWidth();
        int height = measureAnchor.getMeasuredHeight();
        int[] location = new int[2];
        measureAnchor.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        deleteRect.set(left, top, left + width, top + height);
        measureAnchor.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent msg) {
        throw new NullPointerException();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Recolors only when the canvas already has the target scenes; otherwise it shows the failure
     * toast and changes nothing. Matching senceList entries get the same colors so saves and
     * snapshots keep them.
     */
    public void applySenceColors(List<Integer> colorNode, List<List<Integer>> colorNodes, String colorFile, List<Integer> sences, int sencePosRef, int tabPosRef) {
        String key = "posSence:" + sencePosRef + ",TabPos:" + tabPosRef + ",containsTab:" + faceView.containsSences(sences);

        if (faceView.containsSences(sences)) {
            dirty = true;
            faceView.setColors(colorNode, colorNodes, colorFile, sences, sencePosRef, tabPosRef);
            updateSenceColors(colorNode, colorNodes, sences);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.getdata_failure), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as applySenceColors, but only entries added at the given time are updated;
     * restoreFromKey uses it so each saved group gets its own colors back.
     */
    public void applySenceColorsAt(List<Integer> colorNode, List<List<Integer>> colorNodes, String colorFile, List<Integer> sences, int sencePosRef, int tabPosRef, long time) {
        String key = "posSence:" + sencePosRef + ",TabPos:" + tabPosRef + ",containsTab:" + faceView.containsSences(sences);

        if (faceView.containsSences(sences)) {
            dirty = true;
            faceView.setColors(colorNode, colorNodes, colorFile, sences, sencePosRef, tabPosRef, time);
            updateSenceColorsAt(colorNode, colorNodes, sences, time);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.getdata_failure), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * E.g. sences [4,5] and time T update only entries with position 4 or 5 that were added at T.
     */
    public final void updateSenceColorsAt(List color, List subColors, List sences, long time) {
        for (int i = 0; i < senceList.size(); i++) {
            if (sences.contains(senceList.get(i).getSencePos()) && time == senceList.get(i).time) {
                senceList.get(i).setColorTo(color);
                senceList.get(i).setColorTos(subColors);
                senceList.get(i).setSences(sences);
            }
        }
    }

    // 更新包含在 sences 中的场景颜色
    public final void updateSenceColors(List color, List subColors, List sences) {
        for (int i = 0; i < senceList.size(); i++) {
            if (sences.contains(senceList.get(i).getSencePos())) {
                senceList.get(i).setColorTo(color);
                senceList.get(i).setColorTos(subColors);
                senceList.get(i).setSences(sences);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the picker started in addSence (a list of paths), 12 returns one path, and 13 asks
        // the adapter to flushPs.
        if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
            List<String> list = data.getStringArrayListExtra("result");
            for (String s : list) {
                Log.e("Activity", "Crop Uri in path: " + s);
                addPickedBackground(s);
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK && data != null) {
            String s = data.getStringExtra("result");
            Log.e("Activity", "Crop Uri in path: " + s);
            addPickedBackground(s);
        } else if (requestCode == 13 && resultCode == RESULT_OK && data != null) {
            pageAdapter.flushPs();
        }
        // Request 1 restores the list under the returned "Key" 20 ms later, whatever the result
        // code.
        if (requestCode == 1 && data != null) {
            final String key = data.getStringExtra("Key");
            Log.e("onActivityResult", "key:" + key);
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    restoreFromKey(MengActivity2.this, key);
                }
            }, 20);
        }
    }

    /**
     * Stores the composition under the path as key, then writes the image there. If the screen is
     * wider than the canvas's wanted width (e.g. 1080 against 720), the on-screen view is
     * captured; otherwise faceView's bitmap is saved. The gallery insert and media scan run on a
     * new thread.
     */
    public void saveImageToGallery(String path) {
        try {
            faceView.getMoveInfo(senceList);
            DataStore.getInstance(this.getApplicationContext()).write(path, senceList);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (AppHolder.context.getResources().getDisplayMetrics().widthPixels > FaceChangViewAll.getWantW()) {
            Boolean result2 = ImageHelper.saveViewAsBitmap(imageView, path);
            Log.e("showSaveedAlert", "saveViewPNG：" + result2 + "," + path);
        } else {
            Boolean result = ImageHelper.saveBitmap(faceView.getBitmap(), path);
            Log.e("showSaveedAlert", "saveImagePNG：" + result + "," + path);

        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context ctx = MengActivity2.this;
                String saveFullPath = path;
                try {
                    MediaStore.Images.Media.insertImage(ctx.getContentResolver(), saveFullPath, "photo" + System.currentTimeMillis() + ".jpg", null);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + saveFullPath));
                    ctx.sendBroadcast(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * The picked image is copied into the background folder as bg<millis>.jpg, drawn as the
     * background on the current page, and appended to the grid as a new entry.
     */
    public final void addPickedBackground(String pickedPath) {
        String imagePath = ImageHelper.getIconBgPath(this) + "/bg" + System.currentTimeMillis() + ".jpg";
        app.util.FileExtensionsKt.copyFile(new File(imagePath), new File(pickedPath));
        long time = System.currentTimeMillis();
        addSence(imagePath, null, 0, pageIndex, time);
        pageAdapter.addBgData(imagePath);
    }
}
