// Stand-in for the DU video ad SDK: it logs what it is handed.
package com.duapps.ad.video;

import android.content.Context;
import android.util.Log;

public class DuVideoAdSDK {
    public static void init(Context context, String json) {
        Log.i("DuVideoAdSDK", "init " + json);
    }

    public static void setDebugLogEnable(boolean enable) {
        Log.i("DuVideoAdSDK", "setDebugLogEnable " + enable);
    }
}
