/*
 * Runs an editor that builds a face from layered images picked in tabbed grids, recolors those
 * layers and keeps the result. The list selectedItems, holding SenceData, mirrors what faceChanger
 * draws. addSence and removeSence change both, and the color methods copy colors into both. That
 * list is what DataStore writes under temp on stop and under a file path on save, and what restore
 * reads back. onCreate builds the views and loads the config through initTabs and loadConfig; the
 * first onResume fills the face from defaults, a random pick or a saved key, and only then
 * attaches the pager adapter.
 */
package com.lorvotor.monster.ui.activity;

import app.util.FileExtensionsKt;
import app.ui.dialog.ClearConfirmDialog;
import app.ui.dialog.ColorPickDialog;
import app.ui.dialog.ErrorDialog;
import app.ui.dialog.LockDialog;
import app.ui.dialog.PreviewDialog;
import app.ads.AdManager;
import app.ads.listener.AdStateListener;
import app.color.ColorPairSource;
import app.imageutil.DataStore;
import app.imageutil.DensityUtil;
import app.imageutil.ImageHelper;
import app.imageutil.PrefsUtil;
import app.imageutil.ResourceCache;
import app.imageutil.ScreenLayoutHelper;
import app.item.SecondItem;
import app.model.ImageInfo;
import app.model.Item;
import app.model.SenceData;
import app.scroll.ScrollGestureListener;
import app.ui.listener.EffectDismissListener;
import app.ui.listener.MusicDismissListener;
import app.ui.listener.PhotoClickListener;
import app.ui.listener.ResetDismissListener;
import app.ui.listener.RewardAdListener;
import app.ui.listener.SoundDismissListener;
import app.ui.listener.ThrottledClickListener;
import app.ui.listener.TouchDrawListener;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.lorvotor.monster.bean.UnLock1DataSupport;
import com.lorvotor.monster.gson.ConfigTabFromData;
import com.lorvotor.monster.gson.DataNode;
import com.lorvotor.monster.ui.adapter.RecycleAdapter;
import com.lorvotor.monster.ui.adapter.ViewPageAdapter;
import com.lorvotor.monster.ui.fragment.ImageViewFragment;
import com.lorvotor.monster.ui.view.FaceChangView;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.initializers.AccelerationInitializer;
import com.plattysoft.leonids.initializers.RotationSpeedInitializer;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * The activity is its own page-change, click, touch, color-source and grid item-click listener, so
 * the pager, the tab icons, the fixed buttons, ColorPickDialog and the grid adapters all call back
 * into this one instance. View ids route the clicks: 1001 to 1005 are the fixed buttons, and 3000
 * plus the tab index are the tab icons.
 */
@SuppressLint("NewApi")
public class MengActivity1 extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, ColorPairSource, RecycleAdapter.OnItemClickListener {
    /**
     * Pairs of path prefixes from the config's title-style list. loadConfig sets it, initTabs
     * hides the style toggle when it is null or empty, and applyUnlock uses the two-element
     * entries to unlock the matching item in the other style.
     */
    public static List<List<String>> titleStyles;
    public static long lastClickTime;
    /**
     * A tab click sets this just before pager.setCurrentItem, so the next onPageSelected skips
     * scrolling the tab strip; onPageSelected clears it again.
     */
    public Boolean skipPageAnim = false;
    /**
     * Read from the preference keys bgIsSong and bgIsSongClick in onCreate and again on every
     * onResume, both defaulting to true.
     */
    public Boolean bgSongOn = false, clickSoundOn = false;
    public MediaPlayer bgMusic;
    public SoundPool soundPool;
    /**
     * Sample ids from soundPool.load in onCreate. The click sound plays for ordinary taps when
     * enabled, the tap sound for the style toggle, the reset sound after a confirmed clear, and
     * the dress sound after a coin unlock.
     */
    public int clickSoundId, secondSoundId, tapSoundId, resetSoundId, dressSoundId;
    public RelativeLayout canvasLayout;
    public FaceChangView faceChanger;
    public ImageView faceView;
    public RelativeLayout faceLayout;
    public ImageView animView;
    public String faceDir2;
    public ScreenLayoutHelper screenHelper;
    public HorizontalScrollView tabScroll;
    public ImageView measureView;
    public GestureDetector gestureDetector;
    public float touchDownX, touchDownY, touchLastX, touchLastY;
    /**
     * Window-coordinate bounds of measureView, refreshed in onWindowFocusChanged.
     */
    public RectF deleteRect = new RectF();
    /**
     * True while the look-ad button shows its countdown image; dispatchTouchEvent turns it off
     * once more than 300 s have passed since coinTimerStart.
     */
    public Boolean coinTimerActive = false;
    /**
     * Milliseconds, and 0 when the timer is off.
     */
    public long coinTimerStart = 0;
    /**
     * Tab icon views indexed by page. Each has the id 3000 plus its index, which onClick and
     * onPageSelected use to map between views and pages.
     */
    public ImageView[] tabViews;
    public LinearLayout tabContainer;   // tabs
    /**
     * The tab icon currently showing its pressed _p.png image; onPageSelected gives it back its
     * normal image before moving on.
     */
    public ImageView selectedTab;
    public ImageView toggleButton;
    /**
     * Tips of the scene the current page edits. It is -1 until syncSencePos or addSence sets it,
     * and findColorTo matches selected layers against it.
     */
    public int currentSencePos = -1;
    /**
     * Every layer on the face, kept in step with faceChanger by addSence and removeSence. It is
     * what gets written to DataStore and what restore rebuilds from.
     */
    public ArrayList<SenceData> selectedItems = new ArrayList<SenceData>();
    /**
     * Default layers from the config. loadConfig appends to this list, so randomBtn clears it
     * before reloading.
     */
    public ArrayList<ConfigTabFromData.ItemsBean.DefBean> defBeans = new ArrayList<>();
    public ArrayList<Item> tabItems = new ArrayList<>();
    public String currentName = null;
    public int currentPage = 0;
    public Boolean overDeleteArea = false;
    public Boolean fromMain = false;
    public Random random = new Random();
    public int pageIndex = 0;
    public ObjectAnimator bounceAnimator = null;
    public ImageView timerIcon;
    /**
     * Node lists of the tabs that have defaults, filled on the main thread after loadConfig's
     * worker builds them. Entry i belongs to the tab index held at entry i of tabIndexes, and
     * randomBtn walks both lists together.
     */
    public ArrayList<ArrayList<DataNode>> tabNodes = new ArrayList<>();
    public ArrayList<Integer> tabIndexes = new ArrayList<>();
    public DataNode selectedNode = null;
    /**
     * onItemClick pushes a copy of selectedItems here before each grid tap changes the face. Every
     * reset, clear, random pick and restore empties both stacks.
     */
    public ArrayList<ArrayList<SenceData>> undoStack = new ArrayList<>();
    public ArrayList<ArrayList<SenceData>> redoStack = new ArrayList<>();
    /**
     * Grid position of the locked item a LockDialog was opened for. applyPendingItem uses it once
     * the coin is spent.
     */
    public int pendingClickPos = 0;
    public float coins = 0;
    public ViewPageAdapter pageAdapter;
    public ViewPager pager;
    public Boolean flag = false;
    public boolean pendingAdShow = false;
    public LinearLayout homeLayout, editLayout, loadingLayout;

    /**
     * Shows an ErrorDialog whose image depends on whether index is positive; the throttled click
     * listener and the effect dismiss listener both receive the activity.
     */
    public static void showSelectDialog(MengActivity1 activity, int index) {
        ErrorDialog dialog = new ErrorDialog(activity);

        dialog.imageRes = index > 0 ? 2131623980 : 2131623977;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnClickListener(new ThrottledClickListener(activity));
        dialog.setOnDismissListener(new EffectDismissListener(activity));
        dialog.show();
    }

    /**
     * Callback from ColorPickDialog. The picked colorTo is applied, with no per-scene colors and
     * no color file, to the scene list that getColors returns, on the current page.
     */
    @Override
    public void update(List<Integer> colorTo, List<Integer> sences) {
        applyColors(colorTo, null, null, getColors(), 0, this.pageIndex);
    }

    /**
     * Scene tips that the selected grid node colors, or null before any node is selected. The same
     * list is handed to ColorPickDialog as colorFrom.
     */
    @Override
    public List<Integer> getColors() {
        return selectedNode != null ? selectedNode.getSenceNode() : null;
    }

    /**
     * Rebuilds the editor from the scene list stored under key, replacing all current state. If
     * the read fails, or the stored list is null so that datas.size() throws, it falls back to the
     * configured defaults via resetBtn.
     */
    public static void restore(MengActivity1 activity, String key) {
        // The key is kept as currentName, and both history stacks and the face are wiped before
        // loading.
        activity.currentName = key;
        activity.redoStack.clear();
        activity.undoStack.clear();
        activity.faceChanger.clear();
        activity.selectedItems.clear();

        try {
            ArrayList<SenceData> datas = (ArrayList<SenceData>) DataStore.getInstance(activity.getApplicationContext()).read(key);
            // First pass: each saved layer is re-added with its file, original colors, tips, tab
            // and timestamp. The timestamp is what later lets the timed color pass tell apart
            // several layers with the same tips.
            for (int i = 0; i < datas.size(); i++) {
                SenceData myData = datas.get(i);
                int align = myData.sencePos;
                if ((myData.colorTo != null)) {
                    String log = i + "," + myData.sencePos + "," + myData.colorTo + "," + (myData.sences != null)
                            + "," + myData.tabPos + "," + myData.Filename;
                }
                activity.addSence(myData.Filename, myData.colorFrom, myData.sencePos, myData.tabPos, myData.time);
            }
            // Positions can be put back only once every layer exists in faceChanger, so this call
            // sits between the two passes.
            activity.faceChanger.setMoveInfo(datas);
            for (int i = 0; i < datas.size(); i++) {
                SenceData myData = datas.get(i);
                String log = i + "," + myData.sencePos + "," + (myData.colorTo != null) + "," + (myData.sences != null)
                        + "," + myData.tabPos + "," + myData.Filename + "," + myData.colorTo + "," + myData.colorTos
                        + "," + myData.time + "," + myData.colorFile;

                // Only layers saved with both a color and its scene list are recolored.
                // applyColorsTimed matches each layer's own timestamp, so on a multi-image tab
                // each copy gets its own color back.
                if ((myData.colorTo != null)
                        && (myData.sences != null)) {
                    activity.applyColorsTimed(myData.colorTo, myData.colorTos, myData.colorFile, myData.sences, myData.sencePos, myData.tabPos, myData.time);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();

            activity.selectedItems = new ArrayList<>();
            activity.resetBtn(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();

            activity.selectedItems = new ArrayList<>();
            activity.resetBtn(null);
        } catch (NullPointerException e) {
            e.printStackTrace();

            activity.selectedItems = new ArrayList<>();
            activity.resetBtn(null);
        }
        // Runs whether loading succeeded or fell back, so currentSencePos matches the visible page
        // again.
        activity.syncSencePos(activity.pager.getCurrentItem());

        activity.pageAdapter.setSelecteds(activity.selectedItems);
        boolean toggle = BaseApplication.instance.isToggleStyle();
        // When the stored style preference and the adapter's state differ, this clicks the toggle,
        // which runs the same 1005 handler a user tap would.
        if (activity.pageAdapter.getIsToggle() != toggle) {
            activity.toggleButton.performClick();
        }
    }

    /**
     * Shows the asset image at selectedNode's log path, so selectedNode must already be set, as it
     * is once any grid item has been tapped.
     */
    public final void showPreviewDialog() {

        PreviewDialog dialog = new PreviewDialog(this);
        dialog.bitmap = FileExtensionsKt.assetBitmap(this, selectedNode.getLog());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new ResetDismissListener(this));
        dialog.show();
    }

    /**
     * Same reset as resetBtn but without defaults; faceChanger.clear() shows the emptied face.
     */
    public void clearBtn(View v) {
        redoStack.clear();
        undoStack.clear();
        faceChanger.clear();
        selectedItems.clear();
        pageAdapter.setSelecteds(selectedItems);
    }

    /**
     * Every touch first checks the coin countdown. With coinTimerStart 100000 ms in the past, the
     * elapsed time is 100 s and the timer stays on; past 300 s the look-ad icon gets its normal
     * image back and the timer resets. ACTION_DOWN also reports user interaction. ACTION_UP emits
     * particles at the raw screen point before the event goes to the window and, if the window
     * leaves it unhandled, to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.coinTimerActive) {
            long preClickTime2 = System.currentTimeMillis();
            float dur2 = preClickTime2 - coinTimerStart;
            if (dur2 / 1000.0f > 300) {
                timerIcon.setImageResource(2131624037);
                this.coinTimerActive = false;
                this.coinTimerStart = 0;
            }
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            ev.getRawX();
            ev.getRawY();
            ev.getX();
            ev.getY();
            onUserInteraction();
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            ev.getRawX();
            ev.getRawY();
            ev.getX();
            ev.getY();
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            ev.getRawX();
            ev.getRawY();
            ev.getX();
            ev.getY();

            // particle effect at the touch point
            ParticleSystem spinnerEffect = new ParticleSystem(MengActivity1.this, 1000, 2131624051, 300L);
            // At most 1000 particles, each living 300 ms, leave in any direction between 0 and 360
            // degrees at a speed of 0.05 to 0.2 and spin at 30 degrees per second with no
            // acceleration. emit runs at 200 per second for 200 ms.
            spinnerEffect.setSpeedModuleAndAngleRange(0.05f, 0.2f, 0, 360);
            spinnerEffect.initializers.add(new RotationSpeedInitializer(30.0f, 30.0f));
            spinnerEffect.initializers.add(new AccelerationInitializer(0.0f, 0.0f, 90, 90));
            spinnerEffect.emit((int) ev.getRawX(), (int) ev.getRawY(), 200, 200);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Dispatches on view id. The style toggle (1005) plays the tap sound whatever the click-sound
     * setting is; other clicks play the click sound only when it is on. Ids of 3000 and up are
     * tested before the 1000 range because they also exceed 1000; for example, id 3004 gives page
     * 3004 % 1000 = 4.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onClick(View view) {
        if (view.getId() == 1005) {
            soundPool.play(tapSoundId, 1, 1, 0, 0, 1);
        } else if (clickSoundOn) {
            soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
        }

        if (view.getId() >= 3000) {
            int page = view.getId() % 1000;
            skipPageAnim = true;
            pager.setCurrentItem(page);
        } else if (view.getId() >= 1000) {
            switch (view.getId()) {
                case 1001:
                    SharedPreferences prefs2 = getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE);
                    long preClickTime3 = prefs2.getLong("preClickTime", 0);
                    long preClickTime2 = System.currentTimeMillis();

                    // The stored time is read in milliseconds. The interstitial, and
                    // then LotteryActivity, are reached only once more than 300 s have passed
                    // since it. With the default 0 the check always passes.
                    float dur2 = preClickTime2 - preClickTime3;
                    if (dur2 / 1000.0f > 300) {

                        AdManager.showInterstitialLimited(this, new AdStateListener() {
                            @Override
                            public void onAdClosed() {
                                BaseActivity.launch(MengActivity1.this, LotteryActivity.class);
                                MengActivity1.this.setResult(RESULT_OK);
                            }
                        });
                    }
                    break;

                case 1002:

                    randomBtn(view);
                    break;
                case 1003:
                    // Photo button: a ClearConfirmDialog whose clicks go to PhotoClickListener and
                    // whose dismissal goes to MusicDismissListener.
                    ClearConfirmDialog photoDeleteConfirmDialog = new ClearConfirmDialog(this);
                    photoDeleteConfirmDialog.setCanceledOnTouchOutside(false);
                    photoDeleteConfirmDialog.setOnClickListener(new PhotoClickListener(this));
                    photoDeleteConfirmDialog.setOnDismissListener(new MusicDismissListener(this));
                    photoDeleteConfirmDialog.show();
                    break;
                case 1004:

                    // Clear button: confirming with iv_ok clears the face 330 ms later and plays
                    // the reset sound. The dismiss listener plays the click sound, when enabled,
                    // whichever button closed the dialog.
                    ClearConfirmDialog clearConfirmDialog = new ClearConfirmDialog(this);
                    clearConfirmDialog.contentRes = 2131624050;
                    clearConfirmDialog.setCanceledOnTouchOutside(false);
                    clearConfirmDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.iv_ok) {

                                faceView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        clearBtn(null);
                                        soundPool.play(resetSoundId, 1, 1, 0, 0, 1);
                                    }
                                }, 300 + 30);
                            }
                        }
                    });

                    clearConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (clickSoundOn) {
                                soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
                            }

                        }
                    });
                    clearConfirmDialog.show();
                    break;

                case 1005:
                    // Style toggle: the stored preference is inverted and saved, and the icon and
                    // fragments follow it. Then every tab with a nextBUrl has its random-pick node
                    // list rebuilt in place. A list is matched by the tips of its first node, and
                    // only the first matching list is replaced.
                    boolean toggle = !BaseApplication.instance.isToggleStyle();
                    PrefsUtil.putBoolean(BaseApplication.instance.getApplicationContext(), "toggle_style", toggle);
                    toggleButton.setBackgroundResource(toggle ? 2131624058 : 2131624057);
                    pageAdapter.toggleFragments(this);
                    ArrayList<Item> items = tabItems;
                    ArrayList<ArrayList<DataNode>> tabNodes = (MengActivity1.this).tabNodes;
                    for (int i = 0; i < items.size(); i++) {
                        Item item = items.get(i);
                        if (TextUtils.isEmpty(item.getNextBUrl())) {
                            continue;
                        }
                        for (int j = 0; j < tabNodes.size(); j++) {
                            if (item.getTips() == tabNodes.get(j).get(0).getTips()) {
                                tabNodes.get(j).clear();
                                tabNodes.get(j).addAll(buildNodes(item));
                                break;
                            }
                        }
                    }
                    // Shows the frame animation behind animView, then hides and stops it after
                    // 1200 ms.
                    final AnimationDrawable anim = (AnimationDrawable) animView.getBackground();
                    animView.setVisibility(View.VISIBLE);
                    anim.start();
                    animView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animView.setVisibility(View.GONE);
                            anim.stop();
                        }
                    }, 100 * 10 + 200);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a random face: for each list in tabNodes, one node is drawn along with its child
     * nodes. For example, a list of 6 nodes gives an index from 0 to 5; on the background tab,
     * whose first node has tips 0, a 0 becomes 1 so the add-photo entry is skipped.
     */
    public void randomBtn(View v) {
        redoStack.clear();
        undoStack.clear();
        faceChanger.clear();
        selectedItems.clear();
        Integer tabPos;
        for (int i = 0; i < tabNodes.size(); i++) {
            ArrayList<DataNode> tabNode = tabNodes.get(i);
            tabPos = tabIndexes.get(i);

            int ind;
            // nextInt throws for an empty list. The config is then reloaded and the face falls
            // back to the defaults; defBeans is cleared first because loadConfig appends to it.
            try {
                ind = random.nextInt(tabNode.size());
                // the first entry of the background tab is the "add photo" item
                if (ind == 0 && tabNode.get(0).getTips() == 0) {
                    ind = 1;
                }
            } catch (Exception e) {
                tabNodes.clear();
                tabIndexes.clear();
                defBeans.clear();
                loadConfig("config1.json");
                resetBtn(null);
                return;
            }
            // One timestamp per tab groups the picked node with its children, and the timed color
            // methods match on it later.
            long currentTimeMillis = System.currentTimeMillis();

            DataNode pickedNode = tabNode.get(ind);
            ArrayList<DataNode> nodes = pickedNode.getDataNode();
            addSence(pickedNode.getIcon(), pickedNode.getColorNode(), pickedNode.getTips(), tabPos, currentTimeMillis);

            if (nodes != null && nodes.size() > 0) {
                for (int j = 0; j < nodes.size(); j++) {

                    DataNode data = nodes.get(j);

                    addSence(data.getIcon(), data.getColorNode(), data.getTips(), tabPos, currentTimeMillis);
                    data.toString();
                }
            }
        }

        // The adapter is told about the new selection only after the whole loop.
        pageAdapter.setSelecteds(selectedItems);
    }

    /**
     * Rebuilds the face from the config defaults. Here toggle is the inverted preference, so the
     * iconb and colorb variants are used when the stored style is on and the default has a
     * non-empty iconb. The child items follow the same test on the parent's iconb, not their own.
     * Each default's tab must be numeric, because parseInt throws otherwise.
     */
    public void resetBtn(View v) {
        redoStack.clear();
        undoStack.clear();
        selectedItems.clear();
        faceChanger.clear();
        boolean toggle = !BaseApplication.instance.isToggleStyle();
        for (int i = 0; i < defBeans.size(); i++) {
            ConfigTabFromData.ItemsBean.DefBean defBean = defBeans.get(i);
            Integer tabPos = Integer.parseInt(defBean.getTab());
            long currentTimeMillis = System.currentTimeMillis();
            if (!toggle && !TextUtils.isEmpty(defBean.getIconb())) {
                addSence(defBean.getIconb(), defBean.getColorb(), defBean.getTips(), tabPos, currentTimeMillis);
            } else {
                addSence(defBean.getIcon(), defBean.getColor(), defBean.getTips(), tabPos, currentTimeMillis);
            }

            ArrayList<ConfigTabFromData.ItemsBean.DefBean.ItemBean> nodes = (ArrayList) defBean.getItem();

            if (nodes != null && nodes.size() > 0) {
                for (int j = 0; j < nodes.size(); j++) {
                    ConfigTabFromData.ItemsBean.DefBean.ItemBean data = nodes.get(j);
                    if (!toggle && !TextUtils.isEmpty(defBean.getIconb())) {
                        addSence(data.getIconb(), data.getColorb(), data.getTips(), tabPos, currentTimeMillis);
                    } else {
                        addSence(data.getIcon(), data.getColor(), data.getTips(), tabPos, currentTimeMillis);
                    }
                }
            }
        }

        faceChanger.Draw();
        pageAdapter.setSelecteds(selectedItems);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Unregisters from EventBus, matching the register in onCreate, and releases the media player
     * and sound pool, which must not be used afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MengActivity1.class.toString();
        selectedItems.clear();
        bgMusic.release();
        soundPool.release();
        faceView.setImageBitmap(null);
        faceChanger.clear();
    }

    /**
     * Builds the screen in code inside rootLayout. A white canvas holds the face area at the top
     * and the inflated tab pager below it, both sized in a 480x800 design space by
     * ScreenLayoutHelper, plus the fixed buttons. initTabs must run after the toggle button, tab
     * container, pager and faceChanger exist, because it uses all four.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492896);
        String log = MengActivity1.class.toString();
        EventBus.getDefault().register(this);

        if (ResourceCache.imageInfoMap == null
                || ResourceCache.imageInfoMap.isEmpty()) {

            finish();
            loadConfigText();
        }
        faceDir2 = ImageHelper.getFilesDirPath(getApplicationContext());
        faceDir2 = faceDir2 + "/myFace";
        // Up to four samples can sound at once, on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
        clickSoundId = soundPool.load(this, 2131755010, 1);
        secondSoundId = soundPool.load(this, 2131755009, 1);
        tapSoundId = soundPool.load(this, 2131755015, 1);
        resetSoundId = soundPool.load(this, 2131755008, 1);
        dressSoundId = soundPool.load(this, 2131755017, 1);

        SharedPreferences prefs = getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE);
        bgSongOn = prefs.getBoolean("bgIsSong", true);

        SharedPreferences prefs1 = getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE);
        clickSoundOn = prefs1.getBoolean("bgIsSongClick", true);
        // The looping background track is created here but is started only in onResume, and only
        // when bgSongOn is true.
        bgMusic = MediaPlayer.create(this, 2131755011);
        bgMusic.setLooping(true);
        setContentView(2131492896);

        LinearLayout rootLayout = findViewById(R.id.rootLayout);

        canvasLayout = new RelativeLayout(this);
        canvasLayout.setBackgroundColor(Color.WHITE);
        screenHelper = new ScreenLayoutHelper(this);
        final int DRAW_RATIO_W = 480;
        final int DRAW_RATIO_H = 800;
        // height of the face area in the 480x800 design space
        int faceHeight = (int) (screenHelper.screenWidth * 1.0 * DRAW_RATIO_W / DRAW_RATIO_W * DRAW_RATIO_H / screenHelper.screenHeight);
        faceLayout = new RelativeLayout(this);

        // Rects are width, height, left and top in design units. On a 1080x1920 screen, faceHeight
        // is 1080*800/1920 = 450, so the face fills the top 480x450 and the tabs get the remaining
        // 800-450 = 350.
        screenHelper.addScaledView(faceLayout, new int[]{DRAW_RATIO_W, faceHeight, 0, 0}, canvasLayout);

        faceLayout.setBackgroundColor(Color.parseColor("#FFF5E4"));

        faceLayout.setBackgroundColor(Color.parseColor("#F2FAFF"));
        faceView = new ImageView(this);
        faceView.setScaleType(ImageView.ScaleType.FIT_XY);
        faceView.setOnTouchListener(new TouchDrawListener(this));

        RelativeLayout.LayoutParams faceViewParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        faceLayout.addView(faceView, faceViewParams);

        faceChanger = new FaceChangView(getApplicationContext());
        // faceChanger draws into faceView. animView is stacked over it with the same full-size
        // params and stays hidden until the style toggle plays its animation.
        faceChanger.setShowView(faceView);
        animView = new ImageView(this);
        animView.setBackgroundResource(2131230848);
        animView.setVisibility(View.GONE);
        animView.setScaleType(ImageView.ScaleType.FIT_XY);
        faceLayout.addView(animView, faceViewParams);

        File file = new File(faceDir2);
        if (file.list() != null) {
            int num = file.list().length;
        }
        // The toggle gets no image (resId -1) and shows a background chosen by the style
        // preference. Its tag 1 is the start state of the slide logic in onPageSelected.
        toggleButton = createTabImage(1005, -1, this);
        int[] toggleRect = {56, 56, 10, 420};
        // All four values are scaled with scaleWidth, so the button keeps its proportions on any
        // screen.
        int toggleWidth = screenHelper.scaleWidth(toggleRect[0]);
        int toggleHeight = screenHelper.scaleWidth(toggleRect[1]);
        int toggleLeft = screenHelper.scaleWidth(toggleRect[2]);
        int toggleTop = screenHelper.scaleWidth(toggleRect[3]);
        RelativeLayout.LayoutParams toggleParams = new RelativeLayout.LayoutParams(toggleWidth, toggleHeight);
        toggleParams.leftMargin = toggleLeft;
        toggleParams.topMargin = toggleTop;
        canvasLayout.addView(toggleButton, toggleParams);
        boolean toggle = BaseApplication.instance.isToggleStyle();
        toggleButton.setBackgroundResource(toggle ? 2131624058 : 2131624057);
        toggleButton.setTag(1);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tabsView = inflater.inflate(2131493084, null);
        pager = tabsView.findViewById(R.id.vpMain);
        measureView = tabsView.findViewById(R.id.ivMeasureHeight);

        tabScroll = tabsView.findViewById(R.id.tab_scroll);
        tabContainer = tabsView.findViewById(R.id.tab_container);
        screenHelper.addScaledView(tabsView, new int[]{DRAW_RATIO_W, DRAW_RATIO_H - faceHeight, 0, faceHeight}, canvasLayout);

        // Pager touches other than down and up reach this detector through onTouch, and it scrolls
        // the tab strip.
        gestureDetector = new GestureDetector(this, new ScrollGestureListener(tabScroll));
        pager.setOnTouchListener(this);
        ImageView btnLookAd = createTabImage(1001, 2131624037, this);
        ImageView btnRandom = createTabImage(1002, 2131624036, this);
        ImageView btnPhoto = createTabImage(1003, 2131624035, this);
        ImageView btnClear = createTabImage(1004, 2131624042, this);
        // The look-ad and random buttons sit in the top corners and the photo button at the right
        // edge; the clear button is placed with addAnchoredView.
        screenHelper.addScaledView(btnLookAd, new int[]{56, 56, 10, 5}, canvasLayout);
        screenHelper.addScaledView(btnRandom, new int[]{56, 56, 414, 5}, canvasLayout);
        screenHelper.addScaledView(btnPhoto, new int[]{49, 34, 430, 228}, canvasLayout);
        screenHelper.addAnchoredView(btnClear, new int[]{56, 56, 414, 420}, canvasLayout);
        // The look-ad button doubles as the countdown indicator that dispatchTouchEvent and
        // onResume update.
        timerIcon = btnLookAd;
        rootLayout.addView(canvasLayout);
        initTabs();
        homeLayout = findViewById(R.id.ll_home);
        editLayout = findViewById(R.id.rootLayout);
        loadingLayout = findViewById(R.id.ll_loading);
        homeLayout.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        adHelper = new RewardAdListener(this);

        FrameLayout bannerAdLayout = findViewById(R.id.banner_ad);
        // Banner, interstitial and full-screen video requests start on a worker thread; adHelper
        // is created just before, so the video call has its listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdManager.showBanner(MengActivity1.this, bannerAdLayout);
                AdManager.showInterstitial(MengActivity1.this, false);
                AdManager.showFullScreenVideo(MengActivity1.this, adHelper);
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SecondItem event) {
        throw new NullPointerException();
    }

    /**
     * Handles a tap in a tab's grid, and a tap on the already selected cell counts as a double
     * press. Before any change, faceChanger writes its current positions into selectedItems and a
     * copy goes on undoStack. Grids of adapter type 1 hold layer images: locked ones open a
     * LockDialog, and the others go to applyNodeAction. Grids of type 2 hold colors for the page's
     * scenes.
     */
    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position, long id) {
        RecycleAdapter adapter1 = (RecycleAdapter) adapter;
        adapter1.setSelect(position);
        adapter1.notifyDataSetChanged();

        Boolean doublePress = adapter1.getSelect() == adapter1.getPreSelect();
        DataNode node = (DataNode) adapter1.getItem(position);
        selectedNode = node;
        Integer adaPos = adapter1.getType();
        Integer tabPos = adapter1.getTabPos();
        if (clickSoundOn) {
            soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
        }

        node.toString();
        adapter1.getType();
        node.getTips();
        adapter1.getIcon(position);
        String str = position
                + ",Select:" + adapter1.getSelect()
                + ",PreSelect:" + adapter1.getPreSelect()
                + ",EnabledDelete:" + adapter1.isEnabledDelete()
                + ",DoublePress:" + doublePress
                + ",pageSelectedIndex:" + pageIndex;
        ArrayList<SenceData> snapshot = new ArrayList<>();
        faceChanger.getMoveInfo(selectedItems);
        for (int i = 0; i < selectedItems.size(); i++) {
            snapshot.add(selectedItems.get(i).clone());
        }

        undoStack.add(snapshot);
        if (adaPos == 1) {
            if (node.isLock()) {

                // Remembered so applyPendingItem can apply this item once the coin unlock
                // succeeds; selectedNode already points at it.
                pendingClickPos = position;
                LockDialog lockDialog = new LockDialog(MengActivity1.this, AdManager.isAdReady());
                lockDialog.image = FileExtensionsKt.assetBitmap(this, selectedNode.getLog());
                lockDialog.setOnClickListener(new CoinClickListener());
                lockDialog.setCanceledOnTouchOutside(false);
                lockDialog.show();
            } else {
                applyNodeAction(doublePress, node, position, pageIndex);
            }
        } else if (adaPos == 2) {
            Integer pageSelectedIndex = pageIndex;
            if (position == 0) {
                // Cell 0 of a color grid opens the picker, seeded with the current scene's colors
                // from findColorTo. The picked color comes back through update.
                ColorPickDialog colorPickDialog = new ColorPickDialog(this);
                colorPickDialog.colorPairSource = this;
                colorPickDialog.colorPalette = findColorTo();
                colorPickDialog.colorFrom = getColors();
                colorPickDialog.setOnDismissListener(new SoundDismissListener(this));
                colorPickDialog.show();
            } else {

                // A clear.png cell, or a second tap on the same color, removes the color by
                // passing null colors; the double press also drops the grid's selection.
                if (node.getLog().endsWith("/clear.png")) {
                    applyColors(null, null, null, node.getSenceNode(), 0, pageSelectedIndex);
                } else {
                    if (doublePress) {
                        applyColors(null, null, null, node.getSenceNode(), 0, pageSelectedIndex);

                        ImageViewFragment imageViewFragment = (ImageViewFragment) pageAdapter.getItem(pageSelectedIndex);
                        RecycleAdapter myAdapter = imageViewFragment.getAdapter();
                        myAdapter.setSelect(-1);
                        myAdapter.notifyDataSetChanged();
                    } else {

                        // When faceChanger reports the tab before this page as a multi-image tab,
                        // the timed variant recolors only the layers that carry the time
                        // faceChanger returns for these scenes.
                        if (faceChanger.isMoreImageTab(pageSelectedIndex - 1)) {
                            long time = faceChanger.getColorsImageTime(node.getSenceNode(), pageSelectedIndex);
                            applyColorsTimed(node.getColorNode(), node.getColorNodes(), node.getLog(), node.getSenceNode(), 0, pageSelectedIndex, time);
                        } else {
                            applyColors(node.getColorNode(), node.getColorNodes(), node.getLog(), node.getSenceNode(), 0, pageSelectedIndex);
                        }

                    }
                }
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the tab strip in step with the pager. Unless a tab click caused the change, the strip
     * scrolls so the new tab sits at its left edge. With an 800 px container and 10 tabs, each tab
     * is 80 px, so page 3 at scrollX 100 scrolls by 3*80-100 = 140. Then the old tab gets its
     * normal image, the new one its _p.png image, and currentSencePos follows the page.
     */
    @Override
    public void onPageSelected(final int position) {
        String log = position + " s,s " + skipPageAnim;
        pageIndex = position;
        if (skipPageAnim) {
            skipPageAnim = false;
        } else {
            // The tab view's measured width is only a fallback, used when there is no container or
            // no tab items.
            View tabView = findViewById(position + 3000);
            tabView.measure(0, 0);
            int offsetX = tabView.getMeasuredWidth();
            if (tabContainer != null) {
                if (tabItems != null && tabItems.size() > 0) {
                    offsetX = tabContainer.getWidth() / tabItems.size();
                }
            }

            offsetX = (position % 100) * offsetX - tabScroll.getScrollX();
            tabScroll.smoothScrollBy(offsetX, 0);
        }
        ImageView selectTab = findViewById(position + 3000);
        View lastView = (View) selectTab.getParent();
        Bitmap bitmap1 = FileExtensionsKt.assetBitmap(this, tabItems.get(currentPage).getLog());
        selectedTab.setImageBitmap(bitmap1);
        selectedTab.setBackground(null);
        selectedTab = selectTab;
        currentPage = position;
        Bitmap bitmap = FileExtensionsKt.assetBitmap(this, tabItems.get(position).getLog().
                replace(".png", "_p.png"));
        selectTab.setImageBitmap(bitmap);
        syncSencePos(position);
        // Half a second later, the toggle slides 80 dp down on pages without a nextBUrl and back
        // up on pages with one. The tag (1 after sliding down, 0 after sliding up) keeps a slide
        // from repeating across consecutive pages of the same kind.
        toggleButton.postDelayed(new Runnable() {
            @Override
            public void run() {

                int tag = (Integer) toggleButton.getTag();

                float dis = DensityUtil.dp2px(getApplicationContext(), 80);
                if (TextUtils.isEmpty(tabItems.get(position).getNextBUrl())) {
                    if (tag == 0) {
                        toggleButton.setTag(1);
                        bounceAnimator = ObjectAnimator.ofFloat(toggleButton, "translationY", 0, dis, dis);
                        bounceAnimator.setDuration(800);
                        bounceAnimator.start();
                    }
                } else {
                    if (tag == 1) {
                        toggleButton.setTag(0);
                        bounceAnimator = ObjectAnimator.ofFloat(toggleButton, "translationY", dis, 0, 0);
                        bounceAnimator.setDuration(800);
                        bounceAnimator.start();
                    }
                }

            }
        }, 500);
    }

    /**
     * For pager touches, down and up snap the tab strip to 80 dp times currentPage and go to the
     * activity's onTouchEvent. All other actions go to the gesture detector. A true result keeps
     * the event from the pager's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                tabScroll.smoothScrollTo(DensityUtil.dp2px(getApplication(), 80) * currentPage, 0);
                return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Returns the target colors of the first selected layer whose tips match currentSencePos, or
     * null when none does; ColorPickDialog gets this as its palette.
     */
    public List<Integer> findColorTo() {
        for (int i = 0; i < selectedItems.size(); i++) {
            SenceData data = selectedItems.get(i);
            if (data.getSencePos() == currentSencePos) {
                return data.getColorTo();
            }
        }
        return null;
    }

    /**
     * Recolors only when faceChanger.containsSences accepts the scene list; otherwise a toast is
     * shown and nothing changes. The colors are also copied into every matching SenceData, so they
     * are saved and restored.
     */
    public void applyColors(List<Integer> colorTo, List<List<Integer>> colorTos, String colorFile, List<Integer> dataList,
                            int position, int tabPos) {

        String log1 = "posSence:" + position + ",TabPos:" + tabPos + ",containsTab:" + faceChanger.containsSences(dataList);
        if (faceChanger.containsSences(dataList)) {
            faceChanger.setColors(colorTo, colorTos, colorFile, dataList, position, tabPos);
            setColorsForSences(colorTo, colorTos, colorFile, dataList);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(2131820564), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as applyColors, but limited to layers with the given timestamp, both in faceChanger
     * (through setColors2) and in selectedItems.
     */
    public void applyColorsTimed(List<Integer> colorTo, List<List<Integer>> colorTos, String colorFile, List<Integer> dataList,
                                 int position, int tabPos, long time) {

        String log1 = "posSence:" + position + ",TabPos:" + tabPos + ",containsTab:" + faceChanger.containsSences(dataList);
        if (faceChanger.containsSences(dataList)) {
            faceChanger.setColors2(colorTo, colorTos, colorFile, dataList, position, tabPos, time);
            setColorsForSencesTimed(colorTo, colorTos, colorFile, dataList, time);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(2131820564), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onPause() {
        super.onPause();
        String log = MengActivity1.class.toString();
        // A player that never started (music off) must not be paused.
        if (bgMusic.isPlaying()) bgMusic.pause();
    }

    /**
     * Runs when the system restores saved state. The image-info cache is refilled from the two
     * parallel lists that onSaveInstanceState wrote, and the tab items come back from layer. Two
     * delayed runnables then select tab 0 and reload the face from temp (500 ms), and reselect the
     * current tab (700 ms). If a read throws, the lists read after it keep their empty defaults.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String log = MengActivity1.class.toString();
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        ArrayList<String> imageInfoKeys = new ArrayList<>();
        ArrayList<Item> items = new ArrayList<Item>();
        try {
            imageInfos = (ArrayList<ImageInfo>) DataStore.getInstance().read("imgInfo");
            imageInfoKeys = (ArrayList<String>) DataStore.getInstance().read("imgInfoKey");
            items = (ArrayList<Item>) DataStore.getInstance().read("layer");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Key i pairs with value i because both lists were filled in one pass over the map.
        if (ResourceCache.imageInfoMap.size() == 0) {
            SimpleArrayMap<String, ImageInfo> datas = ResourceCache.imageInfoMap;
            for (int i = 0; i < imageInfos.size(); i++) {
                datas.put(imageInfoKeys.get(i), imageInfos.get(i));
            }
        }
        canvasLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabViews[0].performClick();
                syncSencePos(0);
                restore(MengActivity1.this, "temp");
            }
        }, 500);
        canvasLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabViews[pager.getCurrentItem()].performClick();
                syncSencePos(pager.getCurrentItem());

            }
        }, 700);
        // The loop above has just filled the cache, so this runs only when no image info was
        // stored.
        if (ResourceCache.imageInfoMap.size() == 0) {
            tabItems.addAll(items);
        }
        // The grids the system brought back have no adapter: they go, so the pager's adapter
        // makes its own.
        removeRestoredPages(pager, tabItems.size());
    }

    /**
     * Re-reads the sound settings, reloads the config and tabs if they are missing, starts or
     * pauses the music, and sets up the look-ad countdown. While the pager has no adapter, it also
     * fills the face from the launch intent and then attaches the adapter.
     */
    @Override
    public void onResume() {
        String log2 = MengActivity1.class.toString();
        SharedPreferences prefs = getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE);
        bgSongOn = prefs.getBoolean("bgIsSong", true);
        SharedPreferences prefs1 = getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE);
        clickSoundOn = prefs1.getBoolean("bgIsSongClick", true);

        if (ResourceCache.imageInfoMap == null
                || ResourceCache.imageInfoMap.isEmpty()) {
            loadConfigText();
        }
        if (tabItems == null || tabItems.size() <= 0) {
            initTabs();
        }
        if (bgSongOn) {
            bgMusic.start();
        } else {
            if ((bgMusic != null) && bgMusic.isPlaying()) {
                bgMusic.pause();
            }
        }

        final String KEY = "ANDROID_UTIL_CODE";
        SharedPreferences prefs2 = getSharedPreferences(KEY, Context.MODE_PRIVATE);
        long preClickTime3 = prefs2.getLong("preClickTime", 0);

        // If the last stored ad click was under 300 s ago, the countdown image shows and the timer
        // starts from that stored time. For example, a click 100 s ago leaves 200 s before
        // dispatchTouchEvent switches the icon back. A missing value reads as 0, so the normal
        // image is shown.
        Long preClickTime2 = System.currentTimeMillis();

        float dur2 = preClickTime2 - preClickTime3;
        if ((dur2 / 1000.0f) > 300) {
            timerIcon.setImageResource(2131624037);
        } else {
            timerIcon.setImageResource(2131624038);
            this.coinTimerActive = true;
            this.coinTimerStart = preClickTime3;
        }
        super.onResume();
        // The face content is chosen first and the adapter attached after it. Without fromMain, a
        // key of random gives a random face and anything else gives the defaults. With fromMain,
        // create gives the defaults, random gives a random face, and otherwise the saved face
        // under Key is restored.
        if (pager.getAdapter() == null) {
            final Intent intent = getIntent();
            fromMain = intent.getBooleanExtra("fromMain", false);
            pager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap1 = FileExtensionsKt.assetBitmap(MengActivity1.this, tabItems.get(0).getLog().
                            replace(".png", "_p.png"));
                    selectedTab.setImageBitmap(bitmap1);
                    if (!fromMain) {
                        if ("random".equals(intent.getStringExtra("key"))) {
                            randomBtn(null);
                        } else {
                            resetBtn(null);
                        }
                    } else {
                        Intent mintent = intent;
                        Bundle bundle = mintent.getExtras();
                        String Key = bundle.getString("Key");
                        String create = mintent.getStringExtra("create");
                        String random = mintent.getStringExtra("random");
                        if ("create".equals(create)) {
                            resetBtn(null);
                        } else if ("random".equals(random)) {
                            randomBtn(null);
                        } else {
                            restore(MengActivity1.this, Key);
                        }

                    }
                    pager.setAdapter(pageAdapter);
                    // Moving to page 1 and back to 0 makes the pager report a change to page 0, so
                    // onPageSelected runs for it.
                    if (toggleButton.getVisibility() == View.VISIBLE) {
                        pager.setCurrentItem(1);
                        pager.setCurrentItem(0);
                    }

                }
            }, 80);

        }

        // A pending reward ad is settled by calling its listener's close callback on return.
        if (pendingAdShow) {

            if (adHelper != null) {
                adHelper.onAdClosed();
            }
        }

    }

    /**
     * Saves the image-info cache as two parallel lists (values and keys) plus the tab items, on a
     * worker thread; onRestoreInstanceState reads the same three keys.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        final String log = MengActivity1.class.toString();
        super.onSaveInstanceState(outState);

        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ImageInfo> dataList = new ArrayList<>();
                ArrayList<String> dataListKey = new ArrayList<>();
                for (String key : ResourceCache.imageInfoMap.keySet()) {
                    dataList.add(ResourceCache.imageInfoMap.get(key));
                    dataListKey.add(key);
                }

                try {
                    DataStore.getInstance().write("imgInfo", dataList);

                    DataStore.getInstance().write("imgInfoKey", dataListKey);
                    DataStore.getInstance().write("layer", tabItems);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Makes a clickable ImageView with a fixed id. A resId of 0 or less sets no image, as for the
     * style toggle.
     */
    public final ImageView createTabImage(int id, int resId, View.OnClickListener clickListener) {
        ImageView imageView = new ImageView(this);
        imageView.setId(id);
        imageView.setOnClickListener(clickListener);
        if (resId > 0) {
            imageView.setImageResource(resId);
        }
        return imageView;
    }

    /**
     * Saves the face twice under one path. The layer list goes to DataStore keyed by filePath, so
     * restore with that key rebuilds it, and the rendered bitmap is written as a file at filePath.
     * Positions are refreshed first through getMoveInfo. The gallery insert and media scan run on
     * a worker thread, and their errors are only printed.
     */
    public void saveImage(String filePath) {
        try {
            faceChanger.getMoveInfo(selectedItems);
            DataStore.getInstance(getApplicationContext()).write(filePath, selectedItems);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageHelper.saveBitmap(faceChanger.getBitmap(), filePath);
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(), filePath, "photo" + System.currentTimeMillis() + ".jpg", null);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath));
                    sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Pauses the music and writes the current layers under temp, the key that
     * onRestoreInstanceState reloads through restore.
     */
    @Override
    public void onStop() {
        String log = MengActivity1.class.toString();
        if (bgSongOn && bgMusic.isPlaying()) {
            bgMusic.pause();
        }
        try {
            DataStore.getInstance(getApplicationContext()).write("temp", selectedItems);
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Request 11 comes from the image picker opened in addSence and may return a list; each path
     * becomes a new background layer. Request 12 returns a single path. Request 1 replaces the
     * face 20 ms later, with a random one when the key extra is random and with the saved face
     * under the Key extra otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 11 && resultCode == RESULT_OK && intent != null) {
            ArrayList<String> resultlist = intent.getStringArrayListExtra("result");
            for (String uri : resultlist) {
                Log.e("Activity", "Crop Uri in path: " + uri);
                addBackground(uri);
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK && intent != null) {
            String uri = intent.getStringExtra("result");
            Log.e("Activity", "Crop Uri in path: " + uri);
            addBackground(uri);
        }

        if (requestCode == 1 && null != intent) {
            Bundle bundle = intent.getExtras();
            final String Key = bundle.getString("Key");
            final String key = intent.getStringExtra("key");
            faceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ("random".equals(key)) {
                        randomBtn(null);
                    } else {
                        restore(MengActivity1.this, Key);
                    }
                }
            }, 20);

        }
    }

    /**
     * Captures measureView's window rect into deleteRect and hides the view; this repeats on every
     * focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int width = measureView.getMeasuredWidth();
        int height = measureView.getMeasuredHeight();
        int[] temp = new int[2];
        measureView.getLocationInWindow(temp);
        deleteRect.set(temp[0], temp[1], temp[0] + width, temp[1] + height);
        measureView.setVisibility(View.GONE);

    }

    /**
     * Loads the tab config and builds one tab icon per item with the id 3000 plus its index; the
     * first icon shows its pressed image and becomes selectedTab. Tabs whose icon is
     * icon/s_overcoat or icon/s_body are reported to faceChanger. Unlocked names come from
     * LitePal, newest first, with .png turned into .jpeg, and go to the new pager adapter, which
     * onResume later attaches.
     */
    public final void initTabs() {
        tabItems = loadConfig("config1.json");
        if (titleStyles == null || titleStyles != null && titleStyles.size() < 1) {
            toggleButton.setVisibility(View.GONE);
        }
        tabViews = new ImageView[tabItems.size()];
        LayoutInflater inflater = this.getLayoutInflater();
        for (int i = 0; i < tabItems.size(); i++) {
            View tabInner = inflater.inflate(2131492941, null);
            tabInner.setBackgroundColor(ImageHelper.getColorCompat(this, 2131099699));
            ImageView imgNormal = tabInner.findViewById(R.id.im_tab_normal);
            imgNormal.setId(3000 + i);
            tabViews[i] = imgNormal;
            imgNormal.setOnClickListener(this);
            if ("icon/s_overcoat".equals(tabItems.get(i).getIcon())) {
                faceChanger.setClothesTab(i);
            } else if ("icon/s_body".equals(tabItems.get(i).getIcon())) {
                faceChanger.setBodysTab(i);
            }
            String log = tabItems.get(i).getLog();

            if (i == 0) {
                log = tabItems.get(0).getLog().replace(".png", "_p.png");
            }
            ImageHelper.loadImage(log, imgNormal);
            tabContainer.addView(tabInner);
            if (i == 0) {
                selectedTab = imgNormal;
            }
        }
        ArrayList<String> nameList = new ArrayList<>();
        List<UnLock1DataSupport> unLocks = (List<UnLock1DataSupport>) LitePal.order("unLockTime desc").find(UnLock1DataSupport.class);

        for (int i = 0; i < unLocks.size(); i++) {
            nameList.add(unLocks.get(i).getName().replace(".png", ".jpeg"));
        }
        pageAdapter = new ViewPageAdapter(this.getSupportFragmentManager(), this, this, tabItems);
        pageAdapter.setListUnLock(nameList);
        pager.addOnPageChangeListener(this);

    }

    /**
     * Maps a page to the fragment that owns its scene: a color page uses the page before it, so
     * for color page 4 currentSencePos comes from fragment 3. A page that is not an
     * ImageViewFragment leaves currentSencePos unchanged.
     */
    public final void syncSencePos(int position) {
        int index = position;
        if (pageAdapter.getIsColor(position)) {
            index = position - 1;
        }
        final Fragment frag = pageAdapter.getItem(index);
        if (frag instanceof ImageViewFragment) {

            currentSencePos = ((ImageViewFragment) frag).getTips2();

        }
    }

    /**
     * A second tap on a deletable item in a single-image tab removes the item and its child layers
     * and clears the grid selection; any other tap applies the item. With doublePress false, as
     * applyPendingItem passes, the item is applied.
     */
    public final void applyNodeAction(Boolean doublePress, DataNode node, int position, int tab) {
        node.toString();
        if (node.getDelete() == true) {

            if (doublePress && !faceChanger.isMoreImageTab(tab)) {
                removeSence(node.getTips(), tab);
                ArrayList<DataNode> list = node.getDataNode();
                if (list != null && list.size() > 0) {
                    Integer size = list.size();
                    for (int j = 0; j < list.size(); j++) {
                        DataNode data = list.get(j);
                        removeSence(data.getTips(), tab);
                        data.getTips();
                        data.toString();
                    }
                }
                ImageViewFragment imageViewFragment = (ImageViewFragment) pageAdapter.getItem(tab);
                RecycleAdapter myAdapter = imageViewFragment.getAdapter();
                myAdapter.setSelect(-1);
                myAdapter.notifyDataSetChanged();

            } else {
                node.toString();
                System.out.println("data.getType()==1");
                applyNode(node, position, tab);
            }
        } else {
            applyNode(node, position, tab);
        }

    }

    /**
     * Adds the node and its children with one shared timestamp. On single-image tabs it then
     * removes the layers that faceChanger.getSence returns for this tips, tab and time. On
     * multi-image tabs the new layers stay beside the older ones, and only icon/clear.png removes
     * every layer getSence lists for the tips. A node without an icon adds nothing but still goes
     * through removal.
     */
    public void applyNode(DataNode dataNode, int position, int tab) {
        dataNode.getIcon();
        long currentTimeMillis = System.currentTimeMillis();
        if (dataNode.getIcon() != null && dataNode.getIcon().length() > 0) {
            addSence(dataNode.getIcon(), dataNode.getColorNode(), dataNode.getTips(), tab, currentTimeMillis);
            ArrayList<DataNode> mdata = dataNode.getDataNode();
            if (mdata != null && mdata.size() > 0) {
                for (int j = 0; j < mdata.size(); j++) {
                    DataNode data = mdata.get(j);
                    addSence(data.getIcon(), data.getColorNode(), data.getTips(), tab, currentTimeMillis);
                    String text = data.toString();
                }
            }
        }
        ArrayList<Integer> tags = faceChanger.getSence(dataNode.getTips(), tab, currentTimeMillis);
        if (!faceChanger.isMoreImageTab(tab)) {
            for (int j = 0; j < tags.size(); j++) {
                removeSence(tags.get(j), tab);
            }
        }
        if (faceChanger.isMoreImageTab(tab)) {
            if ("icon/clear.png".equals(dataNode.getLog())) {
                tags = faceChanger.getSence(dataNode.getTips(), tab);
                for (int j = 0; j < tags.size(); j++) {
                    removeSence(tags.get(j), tab);
                }
            }
        }
    }

    /**
     * Records a layer and draws it. On single-image tabs, the first existing entry with the same
     * tips is updated in place; otherwise a new SenceData is appended, so multi-image tabs can
     * hold several entries per tips, told apart by time. Tips 0 is the background and is not
     * passed to addSenceDraw. The add-photo icon my_wp_add1 opens the picker, and its entry is
     * still recorded.
     */
    public final void addSence(String iconPath, List<Integer> colorList, int tips, int tab, long time) {
        currentSencePos = tips;
        Boolean create = false;

        if (!faceChanger.isMoreImageTab(tab)) {
            for (int j = 0; j < selectedItems.size(); j++) {
                SenceData temp = selectedItems.get(j);
                if (temp.getSencePos() == tips) {
                    selectedItems.get(j).setFilename(iconPath);
                    selectedItems.get(j).setColorFrom(colorList);
                    create = true;
                    break;
                }
            }
        }
        if (!create) {
            selectedItems.add(new SenceData(tips, colorList, tab, iconPath, time));
        }
        if (tips == 0) {
            // the "add photo" entry opens the image picker
            if (iconPath.equals("my_wp_add1")) {
                // Use this check to determine whether camera is available
                PackageManager pm = this.getPackageManager();
                // The picker's crop and camera options are on only when a camera feature is
                // present; it allows up to 4 images and returns them as request 11.
                boolean support = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                        || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
                if (support) {
                    support = true;
                    Log.i("camera", "support");

                } else {
                    support = false;
                    Log.i("camera", "non-support");
                }
                ISListConfig config = new ISListConfig.Builder()
                        .multiSelect(false)
                        .rememberSelected(false)
                        .btnBgColor(Color.GRAY)
                        .btnTextColor(Color.BLACK)
                        .statusBarColor(this.getResources().getColor(android.R.color.darker_gray))
                        .title(getString(2131820556))
                        .titleColor(Color.BLACK)
                        .titleBgColor(this.getResources().getColor(android.R.color.darker_gray))
                        .allImagesText(getString(2131820555))
                        .cropSize(FaceChangView.getWantH(), FaceChangView.getWantW(), FaceChangView.getWantH(),
                                FaceChangView.getWantW())
                        .needCrop(support)
                        .needCamera(support)
                        .maxNum(4)
                        .build();

                app.imageloader.ImageLoader.getInstance();
                ISListActivity.startForResult(this, config, 11);
            }
        } else {
            faceChanger.addSenceDraw(iconPath, colorList, tips, tab, time); // draw bitmap
        }
    }

    /**
     * Deletes the layer from faceChanger and the first SenceData with these tips; with duplicates
     * on a multi-image tab, only one list entry is removed.
     */
    public final void removeSence(int tips, int tab) {
        faceChanger.deleteSence(tips, tab);
        for (int j = 0; j < selectedItems.size(); j++) {
            SenceData data = selectedItems.get(j);
            if (data.getSencePos() == tips) {
                selectedItems.remove(j);
                break;
            }
        }
    }

    /**
     * Copies the picked file into the background folder under bg plus the current milliseconds, so
     * buildNodes lists it on later loads. It then adds the file as a tips 0 layer on the current
     * page and to the adapter's background items.
     */
    public final void addBackground(String path) {
        String prePath = ImageHelper.getIconBgPath(this);
        String background = prePath + "/bg" + System.currentTimeMillis() + ".jpg";
        File fileBackground = new File(background);
        File fileOrigin = new File(path);
        FileExtensionsKt.copyFile(fileBackground, fileOrigin);
        long currentTimeMillis = System.currentTimeMillis();
        addSence(background, null, 0, pageIndex, currentTimeMillis);
        pageAdapter.addBgData(background);

    }

    /**
     * Parses xml/fileName, passes scene settings to FaceChangView, sets titleStyles and appends
     * the defaults to defBeans. It returns one Item per config item, with the layer set to its
     * index. Node lists are built afterwards on a worker thread, so tabNodes and tabIndexes fill
     * after this returns. Any exception is printed, and the items built so far are returned.
     */
    public final ArrayList<Item> loadConfig(String fileName) {
        final ArrayList<Item> result = new ArrayList<Item>();
        final ArrayList<String> tabNums = new ArrayList<>();
        try {
            String json = ResourceCache.readString(this, "xml/" + fileName);
            ConfigTabFromData.ItemsBean itemsBean = ConfigTabFromData.objectFromData(json).getItems();
            FaceChangView.setInitSencePos(itemsBean.getSencePosYanBai(), itemsBean.getSencePosYanZhu(),
                    itemsBean.getSencePosAndColoursImage(), itemsBean.getListFairbChange(),
                    itemsBean.getListFairbChangeHsb());
            FaceChangView.setInitSencePos(itemsBean.getListTabSenceMoreThanOne(), itemsBean.getListTabSenceSenceMoreThanOne());
            titleStyles = itemsBean.getListTitleStyle();
            List<ConfigTabFromData.ItemsBean.DefBean> def_ = itemsBean.getDef();
            defBeans.addAll(def_);
            // Collects each distinct tab string from the defaults in first-seen order; that order
            // becomes the order of tabNodes.
            for (int i = 0; i < defBeans.size(); i++) {
                String num = defBeans.get(i).getTab();
                if (!tabNums.contains(num)) {
                    tabNums.add(num);
                }
            }
            List<ConfigTabFromData.ItemsBean.ItemBeanX> items_ = itemsBean.getItem();
            int defSize = def_.size();
            for (int i = 0; i < items_.size(); i++) {
                ConfigTabFromData.ItemsBean.ItemBeanX item_ = items_.get(i);
                String titleNext = item_.getTitle();
                String icon = item_.getIcon();
                String url = item_.getNextBurl();
                Item item = new Item();
                item.setTitle(item_.getIcon());
                item.setIcon(item_.getIcon());
                item.setLog(item_.getLog());
                item.setNextUrl(item_.getNexturl());
                item.setNextBUrl((item_.getNextBurl()));
                item.setEdit(Boolean.parseBoolean(item_.getEdit()));
                item.setDelete(Boolean.parseBoolean(item_.getDelete()));
                item.setTips(Integer.parseInt(item_.getTips()));
                item.setLayer(i);
                result.add(item);
            }

            // build the node lists of the tabs that have defaults in the background; each pair is
            // added on the main thread, which alone reads and changes the two lists
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // A tab string matches item j only in its plain decimal form: "2" selects item
                    // 2, while "02" matches nothing.
                    for (int i = 0; i < tabNums.size(); i++) {
                        for (int j = 0; j < result.size(); j++) {
                            if (tabNums.get(i).equals(j + "")) {
                                final ArrayList<DataNode> nodes = buildNodes(result.get(j));
                                final int tab = j;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tabNodes.add(nodes);
                                        tabIndexes.add(tab);
                                    }
                                });
                            }
                        }
                    }
                }
            }).start();


        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns a tab's grid nodes. For the background tab (tips 0), the list starts with the
     * add-photo node and ends with one node per file in the background folder, marked addBg; the
     * folder is created if missing. In between come the item's nodes, from the application cache
     * when present and freshly loaded otherwise.
     */
    public final ArrayList<DataNode> buildNodes(Item item) {
        ArrayList<DataNode> result = new ArrayList<>();
        if (item.getTips() == 0) {
            DataNode node = createNode(item);
            node.setLog("icon/f_add_dir.png");
            node.setIcon("my_wp_add1");
            node.setType(1);
            result.add(node);
        }
        if (BaseApplication.instance.isCached(item)) {
            result.addAll(BaseApplication.instance.readCache(item));
        } else {
            result.addAll(BaseApplication.instance.loadImageNodes(item));
        }

        if (item.getTips() == 0) {
            ArrayList<DataNode> temp = new ArrayList<>();
            String bgPath = ImageHelper.getIconBgPath(this);
            if (!new File(bgPath).exists()) {
                File dirFile = new File(bgPath);
                dirFile.mkdirs();
            }
            File[] files = new File(bgPath).listFiles();

            // user-added background pictures
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    DataNode node = createNode(item);
                    node.setLog(files[i].getPath());
                    node.setIcon(files[i].getPath());
                    node.setNextUrl("addBg");
                    node.setType(1);
                    temp.add(node);

                }
            }
            result.addAll(temp);
        }

        return result;
    }

    /**
     * Copies the item's url, edit, tips and delete fields; the type is 2 for negative tips and 1
     * otherwise.
     */
    public final DataNode createNode(Item item) {
        DataNode node = new DataNode();
        node.setNextUrl(item.getNextUrl());
        node.setEdit(item.getEdit());
        node.setTips(item.getTips());
        node.setDelete(item.getDelete());
        node.setType((item.getTips() < 0) ? 2 : 1);
        return node;
    }

    /**
     * Stores the unlock with the current time through LitePal, which initTabs later reads newest
     * first, and tells the adapter at once.
     */
    public final void unlockItem(String log) {
        UnLock1DataSupport data = new UnLock1DataSupport();
        data.setName(log);
        data.setUnLockTime(System.currentTimeMillis());
        data.save();
        pageAdapter.addUnLock(log);
    }

    /**
     * Copies the colors into every selected layer whose tips appear in dataList, whatever its
     * time.
     */
    public final void setColorsForSences(List colorTo, List colorTos, String colorFile, List dataList) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (dataList.contains(selectedItems.get(i).getSencePos())) {
                selectedItems.get(i).setColorTo(colorTo);
                selectedItems.get(i).setColorTos(colorTos);
                selectedItems.get(i).setSences(dataList);
                selectedItems.get(i).setColorFile(colorFile);
            }
        }
    }

    /**
     * Like setColorsForSences, but only for layers whose time equals the given time, so other
     * copies with the same tips keep their colors.
     */
    public final void setColorsForSencesTimed(List colorTo, List colorTos, String colorFile, List dataList, long time) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (dataList.contains(selectedItems.get(i).getSencePos())
                    && time == selectedItems.get(i).time
                    ) {
                selectedItems.get(i).setColorTo(colorTo);
                selectedItems.get(i).setColorTos(colorTos);
                selectedItems.get(i).setSences(dataList);
                selectedItems.get(i).setColorFile(colorFile);
            }
        }
    }

    /**
     * Handles the LockDialog buttons. The lock button spends one coin from the float preference
     * Coins, so 2.5 becomes 1.5, and then the item is unlocked, applied and previewed; below 1.0
     * nothing happens. The add button starts a reward video with adHelper as its listener.
     */
    public class CoinClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (clickSoundOn) {
                soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
            }
            int id = v.getId();
            if (id == R.id.button_item_lock) {

                coins = PrefsUtil.getFloat(getApplicationContext(), "Coins", 0f);
                if (coins >= 1.0f) {
                    coins -= 1.0f;
                    PrefsUtil.putFloat(getApplicationContext(), "Coins", coins);
                    applyUnlock(MengActivity1.this);
                    applyPendingItem(MengActivity1.this);
                    showPreviewDialog();
                }
            } else if (id == R.id.button_item_add) {
                AdManager.showRewardVideo(MengActivity1.this, adHelper);
            }
        }
    }

    /**
     * Unlocks selectedNode and, for each two-element title style, its counterpart in the other
     * style. With prefixes P and Q, a log starting with P also unlocks the same path with P
     * replaced by Q, and the reverse. The current page's fragment, cast to ImageViewFragment, is
     * then refreshed.
     */
    public static void applyUnlock(MengActivity1 v) {
        v.unlockItem(v.selectedNode.getLog());
        v.selectedNode.setLock(false);
        if (titleStyles != null) {
            for (int i = 0; i < titleStyles.size(); i++) {
                List<String> styles = titleStyles.get(i);
                if (styles.size() == 2) {
                    // unlock the matching item of the other style as well
                    if (v.selectedNode.getLog().startsWith(styles.get(0))) {
                        v.unlockItem(
                                v.selectedNode.getLog().replace(styles.get(0), styles.get(1)));
                    } else if (v.selectedNode.getLog().startsWith(styles.get(1))) {
                        v.unlockItem(
                                v.selectedNode.getLog().replace(styles.get(1), styles.get(0)));
                    }
                }
            }
        }
        ImageViewFragment frag = (ImageViewFragment) v.pageAdapter.getItem(v.pageIndex);
        frag.refresh();
    }

    /**
     * Applies the unlocked item as a single tap, which goes to applyNode, and plays the dress
     * sound.
     */
    public static void applyPendingItem(MengActivity1 v) {
        v.applyNodeAction(false, v.selectedNode, v.pendingClickPos, v.pageIndex);
        v.soundPool.play(v.dressSoundId, 1, 1, 0, 0, 1);
    }

}
