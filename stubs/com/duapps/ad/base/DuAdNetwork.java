// Stand-in for the DU ad SDK: a network that always fills; the splash ad is ready once the main looper runs.
package com.duapps.ad.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dianxinos.outerads.ad.splash.ISplashCallback;

public class DuAdNetwork {
    public static void init(Context context, String json, String license) {
        Log.i("DuAdNetwork", "init " + json + " " + license);
    }

    public static void setAdmobTestDeviceId(String id) {
        Log.i("DuAdNetwork", "setAdmobTestDeviceId " + id);
    }

    public static void initAppsflyer(Application app, String devKey) {
        Log.i("DuAdNetwork", "initAppsflyer " + devKey);
    }

    public static void loadSplashAd(ISplashCallback callback, Class<?> activity) {
        Log.i("DuAdNetwork", "loadSplashAd " + activity.getName());
        new Handler(Looper.getMainLooper()).post(() -> callback.onReady());
    }
}
