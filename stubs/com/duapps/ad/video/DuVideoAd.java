// Stand-in for the DU video ad SDK: a video that always fills and is always watched to the end.
package com.duapps.ad.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * load sets playable on the main looper; playAd clears it, then reports a successful end.
 */
public class DuVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int placementId;
    private DuVideoAdListener listener;
    private boolean playable;

    DuVideoAd(int placementId) {
        this.placementId = placementId;
    }

    public void setListener(DuVideoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i("DuVideoAd", "load " + placementId);
        handler.post(() -> {
            playable = true;
            listener.onAdPlayable();
        });
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd(Context context) {
        Log.i("DuVideoAd", "playAd " + placementId);
        playable = false;
        listener.onAdStart();
        handler.post(() -> listener.onAdEnd(new AdResult(true)));
    }
}
