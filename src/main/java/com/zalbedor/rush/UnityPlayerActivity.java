/*
 * Hosts the Unity player as the activity's content view and ties DuAd ads to it: onCreate builds
 * interstitial, rewarded video, banner and exit-scene ads, and public methods show or hide them on
 * the UI thread. Results go back to Unity through UnitySendMessage to OcObject:
 * interstitialAdCallBack after an interstitial closes or when none is ready, and videoCallBack or
 * videoCallBackFail after a video. The hasIntAd and hasVideoAd flags record whether an ad is
 * ready, and ads are reloaded after use. Lifecycle, memory, focus and input events are forwarded
 * to mUnityPlayer, and Back opens the exit-scene ad.
 */
package com.zalbedor.rush;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.com.dugames.ads.GameApplication;
import com.duapps.ad.AdError;
import com.duapps.ad.BannerAdListener;
import com.duapps.ad.BannerAdView;
import com.duapps.ad.InterstitialAd;
import com.duapps.ad.InterstitialListener;
import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.games.ExitSceneAd;
import com.duapps.ad.games.MoreGamesActivity;
import com.duapps.ad.video.AdResult;
import com.duapps.ad.video.DuVideoAd;
import com.duapps.ad.video.DuVideoAdListener;
import com.duapps.ad.video.DuVideoAdsManager;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.google.android.gms.ads.AdView;
import com.ice.bc.ad.FaceBookShareUtils;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;


public class UnityPlayerActivity extends Activity
{
	private static final String TAG = "UnityPlayerActivity";
	protected UnityPlayer mUnityPlayer;

	/**
	 * hasVideoAd is set in onAdPlayable and cleared in onAdEnd; hasIntAd is set in onAdReceive and
	 * cleared on each load and show.
	 */
	private boolean hasVideoAd;
	private boolean hasIntAd;
	private boolean isShowIntAd;
	private InterstitialAd iad;


	private ExitSceneAd mExitSceneAd;

	/**
	 * Set at the start of onCreate and returned by getInstance; it stays null until the first
	 * onCreate runs.
	 */
	private static UnityPlayerActivity _activity;

	private AdView mAdmobAdView;

	/**
	 * Static, so it outlives one activity instance; loadBannerAd checks its child count to decide
	 * whether initBannerAd must run again.
	 */
	private static LinearLayout bannerLayout;
	private BannerAdView bannerAd;

	private static int SHARE_COMPLETE = 0;
	private static int SHARE_CANCEL = 1;
	private static int SHARE_ERROR = 2;
	private CallbackManager callBackManager;
	private FacebookCallback facebookCallback = new FacebookCallback() {

		@Override
		public void onSuccess(Object result) {
			Message.obtain().what = SHARE_COMPLETE;
		}

		@Override
		public void onCancel() {
			Message.obtain().what = SHARE_CANCEL;
		}

		@Override
		public void onError(FacebookException error) {
			Message.obtain().what = SHARE_ERROR;
		}
	};

	public static UnityPlayerActivity getInstance() {
		return _activity;
	}

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Assigned before super.onCreate so getInstance has a value as early as possible;
		// requestWindowFeature has to come before setContentView.
		_activity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		DuAdNetwork.initAppsflyer(getApplication(),"YOUR_APPSFLYER_DEV_KEY");

		// Each init creates the ad object and its listener, because loadInterstitialAd and
		// loadRewardedVideoAd call into iad and duVideoAd.
		initInterstitialAd();
		initRewardVideoAd();
		initBannerAd();
		loadInterstitialAd();
		loadRewardedVideoAd();
		initExitSceneAd();

	}


	/**
	 * Adds a full-size LinearLayout over the Unity view. The banner sits inside it at 130 px high
	 * with an 80 px left margin and bottom, centre gravity. Its listener only logs errors, and
	 * loading starts at SID_BANNER.
	 */
	private void initBannerAd() {

		bannerLayout = new LinearLayout(_activity);
		LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		_activity.addContentView(bannerLayout, pram);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 130);
		layoutParams.setMargins(80, 0, 0, 0);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		bannerAd = new BannerAdView(this);
		bannerLayout.addView(bannerAd, layoutParams);

		bannerAd.setBannerListener(new BannerAdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onError(String e) {
				Log.i(TAG, e);

			}

			@Override
			public void onClick() {

			}

		});

		bannerAd.setPlacementIdAndLoad(GameApplication.SID_BANNER);
	}

	/**
	 * On the UI thread: if the layout has no children, initBannerAd builds a fresh layout and
	 * banner; then the banner reloads and becomes visible.
	 */
	public void loadBannerAd() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bannerLayout.getChildCount() == 0) {
					initBannerAd();
				}
				bannerAd.load();
				bannerAd.setVisibility(View.VISIBLE);
			}
		});

	}

	/**
	 * INVISIBLE keeps the banner in the layout, so loadBannerAd can show it again without
	 * rebuilding it.
	 */
	public void closeBannerAd() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bannerAd != null) {

					bannerAd.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	/**
	 * On dismissal the listener notifies Unity and loads the next ad; a failed load leaves
	 * hasIntAd false, so the next showInterstitialAd takes the no-ad branch.
	 */
	private void initInterstitialAd() {
		hasIntAd = false;
		iad = new InterstitialAd(getApplicationContext(), GameApplication.SID_INTERSTITIAL);

		iad.setInterstitialListener(new InterstitialListener() {
			@Override
			public void onAdFail(int errorCode) {
			}

			@Override
			public void onAdDismissed() {

				UnityPlayer.UnitySendMessage("OcObject", "interstitialAdCallBack", "");
				loadInterstitialAd();
			}

			@Override
			public void onAdClicked() {
			}

			@Override
			public void onAdPresent() {
			}

			@Override
			public void onAdReceive() {
				hasIntAd = true;
			}
		});
	}

	private void loadInterstitialAd(){
		Log.i(TAG, "loadInterstitialAd");
		// The flag stays false from here until onAdReceive reports the new ad.
		hasIntAd = false;
		iad.load();
	}

	/**
	 * Shows only after onAdReceive has set hasIntAd, and clears it so one received ad is shown at
	 * most once; the dismiss callback then sends the Unity message and reloads.
	 */
	public void showInterstitialAd() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(hasIntAd){
					isShowIntAd = true;
					iad.show();
					hasIntAd = false;
				}else{
					// No ad ready: let the game continue and fetch a new one
					UnityPlayer.UnitySendMessage("OcObject", "interstitialAdCallBack", "");
					loadInterstitialAd();
				}
			}
		});
	}


	private DuVideoAd duVideoAd;
	/**
	 * onAdEnd clears the ready flag, then reports a completed view as videoCallBack and any other
	 * outcome as videoCallBackFail.
	 */
	private void initRewardVideoAd() {
		hasVideoAd = false;
		duVideoAd = DuVideoAdsManager.getVideoAd(this, GameApplication.SID_VIDEO);

		duVideoAd.setListener(new DuVideoAdListener() {
			@Override
			public void onAdEnd(AdResult adResult) {

				hasVideoAd = false;
				if (adResult.isSuccessfulView()) {
					UnityPlayer.UnitySendMessage("OcObject", "videoCallBack", "");
				} else {
					UnityPlayer.UnitySendMessage("OcObject", "videoCallBackFail", "");
				}
			}

			@Override
			public void onAdError(AdError adError) {
			}

			@Override
			public void onAdPlayable() {

				hasVideoAd = true;
			}

			@Override
			public void onAdStart() {
			}
		});
		duVideoAd.load();
	}

	private void loadRewardedVideoAd(){
		duVideoAd.load();
	}

	/**
	 * Reports the flag set by onAdPlayable; showRewardedVideoAd does not read it and asks
	 * duVideoAd.isAdPlayable instead.
	 */
	public boolean hasLoadRewardedVideoAd(){
		return hasVideoAd;
	}

	/**
	 * With no playable video it requests one and at once sends videoCallBackFail, the same message
	 * onAdEnd sends for an incomplete view.
	 */
	public void showRewardedVideoAd() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(duVideoAd.isAdPlayable()){
					duVideoAd.playAd(UnityPlayerActivity.this);
				}else {
					_activity.loadRewardedVideoAd();
					UnityPlayer.UnitySendMessage("OcObject", "videoCallBackFail", "");
				}
			}
		});

	}

	/**
	 * onCancel and onAdDismissed reload so the next Back press has an ad; onExit finishes the
	 * activity and onEnterMoreGames opens MoreGamesActivity.
	 */
	private void initExitSceneAd() {
		mExitSceneAd = new ExitSceneAd(this, GameApplication.SID_EXIT);

		mExitSceneAd.setAdListener(new ExitSceneAd.ExitSceneAdListener() {
			@Override
			public void onCancel() {
				mExitSceneAd.load();
			}

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onEnterMoreGames() {
				enterMoreGame();
			}

			@Override
			public void onExit() {
				UnityPlayerActivity.this.finish();
			}

			@Override
			public void onAdFail(int errorCode) {
				Log.d("mExitSceneAd", ""+errorCode);
			}

			@Override
			public void onAdClicked() {
			}

			@Override
			public void onAdPresent() {
			}


			@Override
			public void onAdDismissed() {
				mExitSceneAd.load();
			}
		});
		mExitSceneAd.load();

	}

	private void enterMoreGame() {
		startActivity(new Intent(this, MoreGamesActivity.class));
	}

	// Back shows the exit scene ad instead of closing the activity
	@Override
	public void onBackPressed() {
		// The activity only finishes through the listener's onExit.
		mExitSceneAd.show();
	}

	@Override
	protected void onNewIntent (Intent intent)
	{
		// Stores the new intent so later getIntent calls return it instead of the launch intent.
		setIntent (intent);
	}
	@Override protected void onDestroy ()
	{
		mUnityPlayer.quit();
		super.onDestroy();
	}
	@Override protected void onPause ()
	{
		super.onPause();
		mUnityPlayer.pause();
		// Pause and resume also feed Umeng's MobclickAgent session tracking.
		MobclickAgent.onPause(this);
	}
	@Override protected void onResume ()
	{
		super.onResume();
		mUnityPlayer.resume();
		MobclickAgent.onResume(this);
	}
	@Override protected void onStart ()
	{
		super.onStart();
		mUnityPlayer.start();
	}
	@Override protected void onStop ()
	{
		super.onStop();
		mUnityPlayer.stop();

	}
	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}
	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical running level makes Unity release memory; other levels reach only
		// super.
		if(level == TRIM_MEMORY_RUNNING_CRITICAL) {
			mUnityPlayer.lowMemory();
		}
	}
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to Unity; others take normal dispatch, which reaches
		// onKeyDown and onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)  { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The Back key still goes on to Unity after the exit ad is shown, so the game sees it
            // too.
            onBackPressed();

        }
		return mUnityPlayer.injectEvent(event);
	}
	@Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }

	public void shareFaceBook(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each share makes a new CallbackManager; onActivityResult forwards results to the
				// one the latest share created.
				callBackManager = CallbackManager.Factory.create();
				new FaceBookShareUtils(UnityPlayer.currentActivity, callBackManager, facebookCallback)
						.share("Rushing Balls", "", "Go Go Go!");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only results with request code 273 reach the callback manager; callBackManager is set
		// only by shareFaceBook.
		if (273 == requestCode) {
			callBackManager.onActivityResult(requestCode, resultCode, data);
		}
	}
}
