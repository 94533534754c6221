// Stand-in for the DU ad SDK: an interstitial that always fills and closes as soon as it is shown.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int placementId;
    private InterstitialListener listener;

    public InterstitialAd(Context context, int placementId) {
        this.placementId = placementId;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i("InterstitialAd", "load " + placementId);
        handler.post(() -> listener.onAdReceive());
    }

    public void show() {
        Log.i("InterstitialAd", "show " + placementId);
        listener.onAdPresent();
        handler.post(() -> listener.onAdDismissed());
    }
}
