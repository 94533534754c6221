/*
 * Drives the launcher activity under Robolectric and checks start-up, screen layout, ads, sharing
 * and lifecycle handling by counting the log lines that the stub SDKs and UnityPlayer write.
 * launch builds the activity, idle runs work posted to the main looper, and count and sent turn
 * ShadowLog entries into numbers and Unity messages to compare. Each test gets a fresh
 * application, so its counts also include what start-up and launch logged before the test's own
 * calls.
 */
package com.zalbedor.rush;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.provider.Settings;
import android.view.*;

import com.com.dugames.ads.GameApplication;
import com.dianxinos.DXStatService.stat.TokenManager;
import com.dianxinos.outerads.ad.splash.SplashScreenAdActivity;
import com.duapps.ad.BannerAdView;
import com.duapps.ad.games.MoreGamesActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.List;
import java.util.stream.Collectors;

/** The app as the manifest joins it; what reaches Unity and the SDK stand-ins is read from their log lines. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the package manager's launch intent so the activity built is the one the manifest
     * marks as launcher; setup() then takes it through create, start, resume and becoming visible.
     */
    private ActivityController<UnityPlayerActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
    }

    /**
     * The stubs post their later callbacks (ad loaded, ad dismissed, video ended) to the main
     * looper, so their effects are seen only after this runs.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * An empty start matches every entry of the tag, which lets a test assert that a tag logged
     * nothing. Several tests multiply two counts and expect 1, which holds only when each count is
     * exactly 1.
     */
    private static long count(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(start)).count();
    }

    /**
     * substring(17) drops the 17 characters of "UnitySendMessage ", and trim drops the space the
     * stub leaves before an empty argument, so "UnitySendMessage OcObject videoCallBack " becomes
     * "OcObject videoCallBack".
     */
    private static List<String> sent() {
        return ShadowLog.getLogsForTag("UnityPlayer").stream().filter(item -> item.msg.startsWith("UnitySendMessage "))
                .map(item -> item.msg.substring(17).trim()).collect(Collectors.toList());
    }

    /**
     * Relies on the activity's layout: the banner is the first child of the last view added to the
     * content frame.
     */
    private static BannerAdView banner(UnityPlayerActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (BannerAdView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    @Test
    public void appStartSetsUpAdsAttributionAndAnalytics() throws Exception {
        assertEquals(1, count("ShellGlobal", "gameAttachBaseContext") * count("ShellGlobal", "gameOnCreate"));
        // The video SDK's first log line is "init " followed by the config JSON; substring(5)
        // strips those five characters, so the same JSON can be matched in DuAdNetwork's init
        // line, where it is followed by a space and the license.
        String json = ShadowLog.getLogsForTag("DuVideoAdSDK").get(0).msg.substring(5);
        assertEquals(1, count("DuAdNetwork", "init " + json + " "));
        assertEquals(2, new JSONObject(json).getJSONArray("interstitial").length());
        assertTrue(json.endsWith("\"nativeBackup\":156743}"));
        idle();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenAdActivity.class.getName(), splash.getComponent().getClassName());
        // The mask keeps only the NEW_TASK bit, so other flags may also be set; Android needs this
        // flag when an activity is started from a non-activity context.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(1, count("DuAdNetwork", "setAdmobTestDeviceId") * count("DuVideoAdSDK", "setDebugLogEnable false"));
        // The stub TokenManager stores its token in preferences, so this call returns the same
        // token the app already used rather than a new one.
        assertEquals(1, count("AppsFlyerLib", "setCustomerUserId " + TokenManager.getToken(app)));
        assertEquals(1, count("AppsFlyerLib", "setCollectIMEI false") * count("UMConfigure", "init"));
    }

    @Test
    public void otherProcessRunsOnlyShellHooks() {
        // An entry with this pid, named as the package plus ":remote", makes the running process
        // look like a secondary process.
        ActivityManager.RunningAppProcessInfo info =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":remote", Process.myPid(), null);
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(asList(info));
        ShadowLog.clear();
        app.onCreate();
        assertEquals(1, count("ShellGlobal", "gameOnCreate"));
        assertEquals(0, count("DuAdNetwork", "") + count("AppsFlyerLib", "") + count("UMConfigure", ""));
    }

    @Test
    public void gameScreenShowsPlayerWithAdsLoading() {
        UnityPlayerActivity activity = launch().get();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        View player = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player instanceof UnityPlayer && player.isFocused());
        assertEquals(1, count("DuAdNetwork", "initAppsflyer"));
        for (String tag : new String[]{"InterstitialAd", "DuVideoAd", "BannerAdView", "ExitSceneAd"}) {
            assertTrue(tag, count(tag, "load") > 0);
        }
    }

    @Test
    public void bannerClosesLoadsAndIsRebuiltWhenGone() {
        UnityPlayerActivity activity = launch().get();
        BannerAdView banner = banner(activity);
        activity.closeBannerAd();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        activity.loadBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, count("BannerAdView", "load"));
        ((ViewGroup) banner.getParent()).removeAllViews();
        activity.loadBannerAd();
        assertNotSame(banner, banner(activity));
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
    }

    @Test
    public void interstitialCallsBackWithOrWithoutAd() {
        UnityPlayerActivity activity = launch().get();
        // The second call comes before the first ad's posted dismissal has run, and it logs no
        // show of its own.
        activity.showInterstitialAd();
        activity.showInterstitialAd();
        assertEquals(1, count("InterstitialAd", "show"));
        // Running the posted dismissal adds a second message and brings the load count to three,
        // including the load made at launch.
        assertEquals(asList("OcObject interstitialAdCallBack"), sent());
        idle();
        assertEquals(2, sent().size());
        assertEquals(3, count("InterstitialAd", "load"));
    }

    @Test
    public void rewardedVideoPlaysThenFailsAndReloads() {
        UnityPlayerActivity activity = launch().get();
        assertTrue(activity.hasLoadRewardedVideoAd());
        activity.showRewardedVideoAd();
        idle();
        // The end of the ad does not start a new load, so the next show has nothing to play and
        // reports a failure; that failure leads to a reload, so the third show plays.
        assertFalse(activity.hasLoadRewardedVideoAd());
        activity.showRewardedVideoAd();
        idle();
        activity.showRewardedVideoAd();
        idle();
        assertEquals(asList("OcObject videoCallBack", "OcObject videoCallBackFail", "OcObject videoCallBack"), sent());
    }

    @Test
    public void backShowsExitAdWithItsChoices() {
        UnityPlayerActivity activity = launch().get();
        // The rounds press Cancel, the dialog's back key (0), More games and then Exit; each round
        // first reopens the dialog with a back press.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, 0, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE}) {
            activity.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // A back press cancels the dialog, which the stub reports as onAdDismissed rather than
            // through a button.
            if (button == 0) dialog.onBackPressed(); else dialog.getButton(button).performClick();
            idle();
        }
        assertEquals(3, count("ExitSceneAd", "load"));
        assertEquals(MoreGamesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareResultReachesTheNewCallbackManager() {
        UnityPlayerActivity activity = launch().get();
        activity.shareFaceBook();
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        Intent send = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Rushing Balls Go Go Go!", send.getStringExtra(Intent.EXTRA_SUBJECT) + " " + send.getStringExtra(Intent.EXTRA_TEXT));
        // A result under another request code must not reach the callback manager at all, since
        // the manager logs every call it receives.
        shadowOf(activity).callOnActivityResult(272, UnityPlayerActivity.RESULT_OK, null);
        assertEquals(0, count("CallbackManager", ""));
        // receiveResult delivers the result under the request code the chooser was started with,
        // 273 in the share stub; the -1 in the expected line is RESULT_OK.
        shadowOf(activity).receiveResult(share.intent, UnityPlayerActivity.RESULT_OK, new Intent());
        assertEquals(1, count("CallbackManager", "onActivityResult 273 -1 handled true"));
    }

    @Test
    public void lifecycleMemoryAndFocusReachUnity() {
        ActivityController<UnityPlayerActivity> controller = launch();
        UnityPlayerActivity activity = controller.get();
        // onLowMemory and the critical trim level each reach Unity as lowMemory, while RUNNING_LOW
        // does not, which gives the count of 2.
        activity.onLowMemory();
        activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(UnityPlayerActivity.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onConfigurationChanged(new Configuration());
        activity.onWindowFocusChanged(true);
        // Pause, stop and destroy give Unity's pause, stop and quit, and launch already gave start
        // and resume, so each is logged once.
        controller.pause().stop().destroy();
        for (String call : new String[]{"start", "resume", "pause", "stop", "quit", "configurationChanged", "windowFocusChanged true"}) {
            assertEquals(call, 1, count("UnityPlayer", call));
        }
        assertEquals(2, count("UnityPlayer", "lowMemory"));
        assertEquals(1, count("MobclickAgent", "onResume") * count("MobclickAgent", "onPause"));
    }

    @Test
    public void inputIsInjectedAndBackOpensExitAd() {
        UnityPlayerActivity activity = launch().get();
        activity.dispatchKeyEvent(new KeyEvent(0, "abc", 0, 0));
        assertEquals(1, count("UnityPlayer", "injectEvent KeyEvent { action=ACTION_MULTIPLE"));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals(0, count("ExitSceneAd", "show"));
        // Back on key down is also injected into Unity, so the six injections are 1 multiple, 2
        // for A, 1 back, 1 touch and 1 hover.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, count("ExitSceneAd", "show"));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        assertEquals(6, count("UnityPlayer", "injectEvent"));
    }

    @Test
    public void newIntentBecomesTheIntentAndHelpersAnswer() {
        ActivityController<UnityPlayerActivity> first = launch();
        Intent intent = new Intent("next");
        first.newIntent(intent);
        assertSame(intent, first.get().getIntent());
        assertSame(launch().get(), UnityPlayerActivity.getInstance());
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", GameApplication.getAndroidId(app));
    }
}
