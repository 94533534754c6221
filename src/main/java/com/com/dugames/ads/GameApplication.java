/*
 * Sets up each app process: it forwards base-context attach and creation to ShellGlobal, then
 * continues only in the process whose name equals the package name. In that process it builds one
 * ad placement config as JSON, gives it to both DuAdNetwork and DuVideoAdSDK, requests a splash ad
 * that opens SplashScreenAdActivity when ready, and starts AppsFlyer and Umeng analytics.
 * getConfigJSON maps each placement id constant to its AdMob, Facebook and Unity unit ids.
 * isMainProcess relies on getProcessName, which matches the current pid against the running app
 * processes.
 */
package com.com.dugames.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerLib;
import com.dianxinos.DXStatService.stat.TokenManager;
import com.dianxinos.outerads.ad.splash.ISplashCallback;
import com.dianxinos.outerads.ad.splash.SplashScreenAdActivity;
import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.config.DuAdConfig;
import com.duapps.ad.config.PlacementConfig;
import com.duapps.ad.config.PlacementConfigHolder;
import com.duapps.ad.video.DuVideoAdSDK;
import com.zalbedor.rush.UnityPlayerActivity;
import com.kuaiyouxi.gamepad.sdk.shell.ShellGlobal;
import com.umeng.commonsdk.UMConfigure;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public class GameApplication extends MultiDexApplication {
    /**
     * Network unit ids read only by getConfigJSON; FACEBOOK_ values fill the Facebook slots and
     * ADMOB_ values fill the AdMob slots of each placement.
     */
    public static final String FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_ID";
    public static final String FACEBOOK_INTER = "YOUR_FACEBOOK_INTERSTITIAL_ID";
    public static final String FACEBOOK_NATIVE = "YOUR_FACEBOOK_NATIVE_ID";
    public static final String FACEBOOK_VIDEO = "YOUR_FACEBOOK_VIDEO_ID";
    public static final String FACEBOOK_FULL = "YOUR_FACEBOOK_FULL_ID";

    public static final String ADMOB_BANNER = "YOUR_ADMOB_BANNER_ID";
    public static final String ADMOB_FULL = "YOUR_ADMOB_FULL_ID";
    public static final String ADMOB_INTER = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String ADMOB_NATIVE = "YOUR_ADMOB_NATIVE_ID";
    public static final String ADMOB_VIDEO = "YOUR_ADMOB_VIDEO_ID";

    /**
     * UNITY_VIDEO and UNITY_GAMEID go into the video placement as its Unity placement id and game
     * id.
     */
    public static final String UNITY_VIDEO = "rewardedVideo";
    public static final String UNITY_GAMEID = "YOUR_UNITY_GAME_ID";

    /**
     * Placement ids also read by UnityPlayerActivity to look up its banner, interstitial, video
     * and exit ads; SID_SPLASH has the same value as SID_INTERSTITIAL, and SID_NATIVE the same as
     * SID_EXIT.
     */
    public static final int SID_BANNER = 156742;
    public static final int SID_INTERSTITIAL = 156744;
    public static final int SID_FULL_SCREEN = 156746;
    public static final int SID_EXIT = 156743;
    public static final int SID_SPLASH = 156744;
    public static final int SID_NATIVE = 156743;
    public static final int SID_VIDEO = 156745;
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the process check, so ShellGlobal is called in every process of the app, not
        // just the main one.
        ShellGlobal.gameOnCreate(this);

        // When getProcessName returns null, packageName.equals(null) is false, so an unknown
        // process name also skips all SDK setup below.
        if (!isMainProcess(this)) {
            // Only init app in one process
            return;
        }
        // Both SDKs are initialised from this one JSON string before the splash ad is requested.
        String jsonStr = getConfigJSON();
        DuAdNetwork.init(this, jsonStr, "YOUR_DU_AD_APP_LICENSE");
        DuVideoAdSDK.init(this, jsonStr);

        // UnityPlayerActivity.class is passed along with the callback; the splashAdDismissed and
        // callback results are ignored.
        DuAdNetwork.loadSplashAd(new ISplashCallback() {
            @Override
            public void onReady() {
                // An Application is not an Activity context, so FLAG_ACTIVITY_NEW_TASK is needed
                // to start an activity from here.
                startActivity(new Intent(GameApplication.this, SplashScreenAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void splashAdDismissed(boolean b) {

            }

            @Override
            public void callback(int i) {

            }
        }, UnityPlayerActivity.class);

        DuAdNetwork.setAdmobTestDeviceId("YOUR_ADMOB_TEST_DEVICE_ID");
        DuVideoAdSDK.setDebugLogEnable(false);
        startAppsFlyer();
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "GP", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * Uses the fluent builder: each ad type gets its placement id plus a unit id per network, the
     * interstitial slot receives two identical configs, and natveAdBackup is given SID_NATIVE;
     * toJSONString serialises the result.
     */
    private String getConfigJSON() {
        return DuAdConfig.create()
                .bannerAd(PlacementConfig.create(SID_BANNER).admobBannerAdId(ADMOB_BANNER).build())
                .nativeAd(new PlacementConfigHolder[]{PlacementConfig.create(SID_NATIVE).admobNativeAdId(ADMOB_NATIVE).facebookNativeAdId(FACEBOOK_NATIVE).build()})
                .interstialAd(PlacementConfig.create().placementId(SID_INTERSTITIAL).admobInterstitialAdId(ADMOB_INTER)
                        .facebookInterstitialAdId(FACEBOOK_INTER).build(),
                        PlacementConfig.create().placementId(SID_INTERSTITIAL).admobInterstitialAdId(ADMOB_INTER)
                                .facebookInterstitialAdId(FACEBOOK_INTER).build())
                .videoAd(PlacementConfig.create().placementId(SID_VIDEO).admobVideoAdId(ADMOB_VIDEO)
                        .facebookVideoAdId(FACEBOOK_VIDEO).unityGameId(UNITY_GAMEID).unityPlacementId(UNITY_VIDEO).build())
                .splashAd(PlacementConfig.create(SID_SPLASH).admobInterstitialAdId(ADMOB_INTER)
                        .facebookInterstitialAdId(FACEBOOK_INTER).build())
                .fullScreenAd(PlacementConfig.create(SID_FULL_SCREEN).admobInterstitialAdId(ADMOB_FULL)
                        .facebookInterstitialAdId(FACEBOOK_FULL).build())
                .natveAdBackup(SID_NATIVE)
                .build().toJSONString();
    }

    /**
     * The main process is named after the package by default, so a match means this is the main
     * process.
     */
    private static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        return packageName.equals(processName);
    }

    /**
     * Returns null when the ActivityManager or its process list is unavailable, or when no entry
     * with this pid has a non-null name.
     */
    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppList = null;
        if (am != null) {
            runningAppList = am.getRunningAppProcesses();
        }
        if (runningAppList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppList) {
            if (processInfo.pid == Process.myPid()) {
                if (processInfo.processName != null) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * Tracking starts first with the dev key; the customer user id comes from TokenManager's
     * token, and IMEI collection is switched off.
     */
    private void startAppsFlyer() {
        AppsFlyerLib.getInstance().startTracking(this, AF_DEV_KEY);
        AppsFlyerLib.getInstance().setCustomerUserId(TokenManager.getToken(this));
        AppsFlyerLib.getInstance().setCollectIMEI(false);
    }

    /**
     * A null argument is a no-op, and an IOException from close is swallowed.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ioe) {
        }
    }

    /**
     * Reads the android_id value through the content resolver from the System settings table.
     */
    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), "android_id");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super so the base context is already attached when ShellGlobal receives it
        // together with the application.
        ShellGlobal.gameAttachBaseContext(base, this);
    }
}
