// Stand-in for the Facebook SDK: hands activity results to the callback kept for their request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

/**
 * A registered request code gives onSuccess on RESULT_OK and onCancel otherwise; onError is never
 * called.
 */
public class CallbackManager {
    private final SparseArray<FacebookCallback<Intent>> callbacks = new SparseArray<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerCallback(int requestCode, FacebookCallback<Intent> callback) {
        callbacks.put(requestCode, callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<Intent> callback = callbacks.get(requestCode);
        boolean handled = callback != null;
        if (handled && resultCode == Activity.RESULT_OK) {
            callback.onSuccess(data);
        } else if (handled) {
            callback.onCancel();
        }
        Log.i("CallbackManager", "onActivityResult " + requestCode + " " + resultCode + " handled " + handled);
        return handled;
    }
}
