// Stand-in for the DU ad SDK: an exit ad that always fills, shown as a dialog with its three choices.
package com.duapps.ad.games;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * load reports onAdLoaded once the main looper runs; show opens a dialog with Exit, Cancel and
 * More games, then calls onAdPresent at once.
 */
public class ExitSceneAd {
    private final Activity activity;
    private final int placementId;
    private ExitSceneAdListener listener;

    public interface ExitSceneAdListener {
        void onCancel();
        void onAdLoaded();
        void onEnterMoreGames();
        void onExit();
        void onAdFail(int errorCode);
        void onAdClicked();
        void onAdPresent();
        void onAdDismissed();
    }

    public ExitSceneAd(Activity activity, int placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void setAdListener(ExitSceneAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i("ExitSceneAd", "load " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
    }

    public void show() {
        Log.i("ExitSceneAd", "show " + placementId);
        new AlertDialog.Builder(activity)
                .setPositiveButton("Exit", (d, w) -> listener.onExit())
                .setNegativeButton("Cancel", (d, w) -> listener.onCancel())
                .setNeutralButton("More games", (d, w) -> listener.onEnterMoreGames())
                .setOnCancelListener(d -> listener.onAdDismissed())
                .show();
        listener.onAdPresent();
    }
}
