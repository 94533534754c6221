// Stand-in for the DU ad SDK: a banner that always fills, a solid strip with the word "Ad".
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class BannerAdView extends TextView {
    private BannerAdListener listener;
    private int placementId;

    public BannerAdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(0xff000000);
        setBackgroundColor(0xffffc107);
    }

    public void setBannerListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setPlacementIdAndLoad(int placementId) {
        this.placementId = placementId;
        load();
    }

    public void load() {
        Log.i("BannerAdView", "load " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
    }
}
