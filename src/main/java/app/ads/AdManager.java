/*
 * Picks between two ad SDKs, CSJ and GDT, sets them up from stored preference flags and app IDs,
 * and sends banner, interstitial, full-screen and reward requests to the matching helper class.
 * init must run first: it sets appContext, the device flags and the cached csjEnabled and
 * gdtEnabled values that every show method reads. When both SDKs are on, a counter for each ad
 * format switches between them on each call. On non-ARM devices with CSJ enabled, every show
 * method goes to CSJ. showInterstitialLimited also keeps a minimum gap between interstitials,
 * stored in shared preferences.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTADManager;
import com.qz.unionads.R;

import java.util.List;
import java.util.Random;

import app.common.util.text.StringUtils;
import app.ads.listener.AdStateListener;
import app.ads.listener.RewardListener;
import app.ads.model.AdRequest;
import app.ads.model.ScreenMetrics;
import app.imageutil.PrefsUtil;

public class AdManager {
	
	
	public static final Boolean defaultEnabled = true;
	public static final Boolean trueFlag = defaultEnabled;
	/**
	 * Cached results of isCsjEnabled and isGdtEnabled, set in init; the show methods read these,
	 * so a changed preference only takes effect after init runs again.
	 */
	public static Boolean csjEnabled = false;
	public static Boolean gdtEnabled = false;

	/**
	 * The preference getters need this context; it stays null until init or setContext runs.
	 */
	public static Context appContext;

	public static Boolean isCsjEnabled() {
		return PrefsUtil.getBoolean(appContext, "AdsCSJUse", defaultEnabled);
	}


	public static Boolean isEventUploadEnabled() {
		return PrefsUtil.getBoolean(appContext, "EventUpLoad", false);
	}

	public static String getEventUploadUrl() {
		return PrefsUtil.getString(appContext, "EventUpLoadUrl", "");
	}

	/**
	 * 判断是否启用广点通：Android 5.0 以下不启用，非arm设备默认不启用。
	 */
	public static Boolean isGdtEnabled() {
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return false;
		}
		// The default comes from nonArmDevice, so this gives the right default only after init has
		// set that flag; a stored "AdsGDTUse" value overrides it.
		return PrefsUtil.getBoolean(appContext, "AdsGDTUse", trueFlag && !nonArmDevice);
	}

	// 把设备支持的abi以逗号连接返回，顺序即设备使用abi的优先级从高到低
	public static String getCpuAbis() {

		String[] abis;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			abis = android.os.Build.SUPPORTED_ABIS;
		} else {
			abis = new String[] { android.os.Build.CPU_ABI, android.os.Build.CPU_ABI2 };
		}
		StringBuilder builder = new StringBuilder();
		for (String abi : abis) {
			builder.append(abi).append(',');
		}
		// Removes the trailing comma, so the list must not be empty, or deleteCharAt(-1) throws;
		// for example, arm64-v8a and armeabi-v7a give "arm64-v8a,armeabi-v7a".
		builder.deleteCharAt(builder.length() - 1);
		return builder.toString();
	}

	public static String getCpuType() {

		// This is a substring test taken in the order below, not in device priority; "armeabi"
		// also matches "armeabi-v7a", "x86" matches "x86_64" and "mips" matches "mips64", so the
		// more specific names are checked first; "x86,armeabi-v7a" gives "armv7".
		String info = getCpuAbis();
		// arm64-v8a,armeabi-v7a,armeabi,x86_64,x86,mips64,mips
		if (info.contains("arm64-v8a")) {
			return "armv8";
		} else if (info.contains("armeabi-v7a")) {
			return "armv7";
		} else if (info.contains("armeabi")) {
			return "arm";
		} else if (info.contains("x86_64")) {
			return "x86_64";
		} else if (info.contains("x86")) {
			return "x86";
		} else if (info.contains("mips64")) {
			return "mips64";
		} else if (info.contains("mips")) {
			return "mips";
		}
		return "unknown";
	}



	/**
	 * Only ever set to true, in init, once the CPU type does not start with "arm" (x86, mips or
	 * unknown).
	 */
	public static Boolean nonArmDevice = false;//非arm设备，标记

	/* 华为相关设备 */
	public static Boolean hmsAvailable = false;
	public static Boolean huaweiDevice = false;
	public static Boolean cnDevice = false;

	/**
	 * Call this once at startup, before any show method; a second call runs the GDT setup again,
	 * but the CSJ SDK is guarded by ScreenMetrics.initialized.
	 */
	public static void init(Context context ) {
		appContext = context;
		PackageManager pm = context.getPackageManager();

		List<PackageInfo> info;
		info = context.getPackageManager().getInstalledPackages(0);
		String str = "";
		hmsAvailable = false;
		// Stops at the first package with this name and reads the major version from the first
		// dot-separated part of versionName: "4.0.1" gives 4, so HMS counts as available; a
		// non-numeric first part makes parseInt throw and ends init.
		for (int i = 0; i < info.size(); i++) {
			str = info.get(i).packageName;
			if ("com.huawei.hwid".equals(str)) {
				String applicationName;

				applicationName = info.get(i).packageName;
				String huaweiAppName = info.get(i).versionName;

				int huaweiAppVersion = Integer.parseInt(info.get(i).versionName.split("\\.")[0]);
				hmsAvailable = 4 <= huaweiAppVersion;

				break;
			}
		}

		String manufacturer = android.os.Build.BRAND.toUpperCase();

		String localeCountry = appContext.getResources().getConfiguration().locale.getCountry().toUpperCase();
		String deviceLanguage = appContext.getResources().getConfiguration().locale.getLanguage();
		String localeCountryString = appContext.getResources().getConfiguration().locale.getCountry();

		if (deviceLanguage.equals("zh")) {
			localeCountryString.equals("CN");
		}

		String device = android.os.Build.MODEL;
		// Like the other device flags, this is only set and never cleared, so a later init with
		// another locale leaves it true.
		if (localeCountry.equals("CN")) {
			cnDevice = true;
		}

		// This must come before isGdtEnabled is called below, because that method's default reads
		// nonArmDevice.
		if (!getCpuType().startsWith("arm"))
			nonArmDevice = true;

		// Saves the device flags to preferences.
		PrefsUtil.putBoolean(context, "huaweiHMSAvilibleHMS", hmsAvailable);
		PrefsUtil.putBoolean(context, "deviceIsHuawei", huaweiDevice);
		PrefsUtil.putBoolean(context, "deviceCountryInCn", cnDevice);

		String hmsLog = "isAvilibleHMS:" + hmsAvailable;
		String cpuLog = "getCpuType:" + getCpuType() + "," + nonArmDevice + "," + getCpuAbis();
		String defaultCsjAppId = appContext.getString(R.string.CSJ_APP_ID);
		appContext.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getString("AdIdCSJAPP", defaultCsjAppId);
		String defaultGdtAppId = appContext.getString(R.string.GDT_APP_ID);
		appContext.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getString("AdIdGDTAPP", defaultGdtAppId);

		// Reads the enable flags once; the routing in the show methods depends only on these
		// cached values from here on.
		csjEnabled = isCsjEnabled();
		gdtEnabled = isGdtEnabled();
		StringUtils.newBuilder("AdsCSJUse:").append(csjEnabled).toString();
		String gdtUseLog = "AdsGDTUse:" + gdtEnabled;

		if (csjEnabled) {
			String csjDefaultId = appContext.getString(R.string.CSJ_APP_ID);
			String csjAppId = appContext.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getString("AdIdCSJAPP", csjDefaultId);
			// 记录屏幕尺寸，穿山甲SDK只初始化一次
			if (!ScreenMetrics.initialized) {
				WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics metrics = new DisplayMetrics();
				windowManager.getDefaultDisplay().getMetrics(metrics);
				int widthPixels = ScreenMetrics.widthPixels = metrics.widthPixels;
				int heightPixels = ScreenMetrics.heightPixels = metrics.heightPixels;
				float density = metrics.density;
				ScreenMetrics.widthDp = (int) (widthPixels / density);
				ScreenMetrics.heightDp = (int) (heightPixels / density);
				TTAdConfig config = new TTAdConfig.Builder().appId(csjAppId).useTextureView(false)
						.appName(context.getString(R.string.app_name)).titleBarTheme(1).allowShowNotify(true)
						.allowShowPageWhenScreenLock(true).debug(false).directDownloadNetworkType()
						.supportMultiProcess(false).needClearTaskReset().asyncInit(true).build();
				// Direct-download network types are set only when the "AdsCSJDirectDownload"
				// preference is true.
				if (PrefsUtil.getBoolean(appContext, "AdsCSJDirectDownload", false)) {
					config.setDirectDownloadNetworkType(4, 5, 3);
				}
				TTAdSdk.init(context, config);
				ScreenMetrics.initialized = true;
			}
		}
		if (gdtEnabled) {
			GDTADManager manager = GDTADManager.getInstance();
			String gdtDefaultId = appContext.getString(R.string.GDT_APP_ID);
			// The stored "AdIdGDTAPP" value is used, with the string resource as fallback.
			manager.initWith(context, appContext.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getString("AdIdGDTAPP", gdtDefaultId));
		}
	}

	// 是否有已加载的广告
	public static Boolean isAdReady() {
		// Checks only the SDKs that are enabled: a loaded CSJ ad or a loaded GDT ad counts as
		// ready.
		return (csjEnabled && CsjAdHelper.loadedAd != null) || (gdtEnabled && GdtAdHelper.adLoaded);
	}
	
	static {
		new Random();
	}
	
	/**
	 * An even value goes to CSJ and an odd value to GDT; it advances only when both SDKs are on.
	 */
	public static int bannerCounter = 0;
	public static void showBanner(Activity activity, FrameLayout adViewContainer) {
		// The branches are tried in order, so a non-ARM device with CSJ enabled skips the
		// alternation; when neither SDK is enabled, nothing is shown.
		if (csjEnabled && nonArmDevice) {
			CsjAdHelper.showBanner(activity, adViewContainer, null);
		} else if (csjEnabled && !gdtEnabled) {
			CsjAdHelper.showBanner(activity, adViewContainer, null);
		} else if (!csjEnabled && gdtEnabled) {
			GdtAdHelper.showBanner(activity, adViewContainer, null);
		} else if (csjEnabled && gdtEnabled) {
			// 两家都启用时轮流展示
			if (bannerCounter % 2 == 0) {
				CsjAdHelper.showBanner(activity, adViewContainer, null);
			} else {
				GdtAdHelper.showBanner(activity, adViewContainer, null);
			}
			bannerCounter ++;
		}
	}

	public static int interstitialCounter = 0;

	public static void showInterstitial(Activity activity, final boolean limitRate) {
		AdRequest adRequest=null;
		// A tracking request is made only for rate-limited calls with event upload enabled;
		// otherwise the helper gets null.
		if(limitRate && isEventUploadEnabled()){
			 adRequest = new AdRequest(getEventUploadUrl(),"Interstitial");
		}
		if (csjEnabled && nonArmDevice) {
			CsjAdHelper.showInterstitial(activity, null, adRequest);
		} else if (csjEnabled && !gdtEnabled) {
			CsjAdHelper.showInterstitial(activity, null, adRequest);
		} else if (!csjEnabled && gdtEnabled) {
			GdtAdHelper.showInterstitial(activity, null, adRequest);
		} else if (csjEnabled && gdtEnabled) {
			if (interstitialCounter % 2 == 0) {
				CsjAdHelper.showInterstitial(activity, null, adRequest);
			} else {
				GdtAdHelper.showInterstitial(activity, null, adRequest);
			}
			interstitialCounter ++;
		}
	}

	/**
	 * Shared with showRewardVideo, which reads this counter but does not advance it.
	 */
	public static int rewardCounter = 0;
	public static void showFullScreenVideo(Activity activity, RewardListener listener) {
		if (csjEnabled && nonArmDevice) {
			CsjAdHelper.showFullScreenVideo(activity, listener, null);
		} else if (csjEnabled && !gdtEnabled) {
			CsjAdHelper.showFullScreenVideo(activity, listener, null);
		} else if (!csjEnabled && gdtEnabled) {
			GdtAdHelper.showFullScreenVideo(activity, listener, null);
		} else if (csjEnabled && gdtEnabled) {

			if (rewardCounter % 2 == 0) {
				CsjAdHelper.showFullScreenVideo(activity, listener, null);
			} else {
				GdtAdHelper.showFullScreenVideo(activity, listener, null);
			}
			rewardCounter ++;
		}
	}


	public static void showRewardVideo(Activity activity, RewardListener listener) {
		StringUtils.newBuilder("rewardAdShow isLoaded\uff1a").append(csjEnabled).append(",").append(nonArmDevice).append(",").append(gdtEnabled).toString();
		if (csjEnabled && nonArmDevice) {
			CsjAdHelper.showRewardVideo(activity, listener);
		} else if (csjEnabled && !gdtEnabled) {
			CsjAdHelper.showRewardVideo(activity, listener);
		} else if (!csjEnabled && gdtEnabled) {
			GdtAdHelper.showRewardVideo(activity, listener);
		} else if (csjEnabled && gdtEnabled) {
			// An odd counter means the last full-screen video went to CSJ, so the reward video
			// goes to the same SDK as the most recent full-screen one; before any full-screen
			// video (counter 0) it goes to GDT.
			if (rewardCounter % 2 == 1) {
				CsjAdHelper.showRewardVideo(activity, listener);
			} else {
				GdtAdHelper.showRewardVideo(activity, listener);
			}
		}
	}

	/**
	 * Only fills an empty appContext; a context set earlier is never replaced.
	 */
	public static void setContext(Context context){
		if(context != null && appContext == null)
		appContext = context;
	}


	public static void showInterstitialLimited(Activity activity,final AdStateListener listener){
        long now = System.currentTimeMillis();
		// The default of 0 lets the first call through; it reads the same preference file that
		// holds the ad app IDs.
		long timeInterstitial = activity.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).getLong("timeInterstitial", 0);

		// 两次插屏间隔不少于 150 秒
		if (now - timeInterstitial < 30000 * 5) {

			listener.onAdClosed();
			return;
		}
		// The time is saved with commit before any ad is shown, so the gap counts from this
		// attempt even if no ad loads.
		activity.getSharedPreferences("ANDROID_UTIL_CODE", Context.MODE_PRIVATE).edit().putLong("timeInterstitial", now).commit();


		if (csjEnabled && nonArmDevice) {
			CsjAdHelper.showInterstitialLimited(activity,listener);
		} else if (csjEnabled && !gdtEnabled) {
			CsjAdHelper.showInterstitialLimited(activity,listener);
		} else if (!csjEnabled && gdtEnabled) {
			GdtAdHelper.showInterstitialLimited(activity,listener);
		} else if (csjEnabled && gdtEnabled) {
			// Reads interstitialCounter without advancing it: odd goes to CSJ, the SDK that
			// showInterstitial used last.
			if (interstitialCounter % 2 == 1) {
				CsjAdHelper.showInterstitialLimited(activity,listener);
			} else {
				GdtAdHelper.showInterstitialLimited(activity,listener);
			}
		}else {
			// When no SDK is enabled, the caller still gets onAdClosed, so its flow goes on;
			// listener must be non-null on every path.
			listener.onAdClosed();
		}
	}

}
