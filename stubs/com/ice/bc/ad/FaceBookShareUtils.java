// Stand-in for the Facebook share helper: shares the texts through Android's share chooser.
package com.ice.bc.ad;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

/**
 * share registers the callback, then starts a text chooser under the same request code; the
 * description is only logged.
 */
public class FaceBookShareUtils {
    private static final int REQUEST_CODE = 273;
    private final Activity activity;
    private final CallbackManager manager;
    private final FacebookCallback callback;

    public FaceBookShareUtils(Activity activity, CallbackManager manager, FacebookCallback callback) {
        this.activity = activity;
        this.manager = manager;
        this.callback = callback;
    }

    public void share(String title, String description, String quote) {
        Log.i("FaceBookShareUtils", "share " + title + " " + description + " " + quote);
        manager.registerCallback(REQUEST_CODE, callback);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, quote);
        activity.startActivityForResult(Intent.createChooser(send, title), REQUEST_CODE);
    }
}
