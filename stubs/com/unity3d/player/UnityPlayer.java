// Stand-in for the Unity engine's player view: one solid colour where the game would draw; it logs what it is handed.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        currentActivity = (Activity) context;
        setBackgroundColor(0xff1b5e20);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * This stub only logs; Unity's UnitySendMessage calls the named method on the named GameObject
     * in the running game.
     */
    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i("UnityPlayer", "UnitySendMessage " + object + " " + method + " " + arg);
    }

    private static void log(String what) {
        Log.i("UnityPlayer", what);
    }

    public void quit() { log("quit"); }
    public void pause() { log("pause"); }
    public void resume() { log("resume"); }
    public void start() { log("start"); }
    public void stop() { log("stop"); }
    public void lowMemory() { log("lowMemory"); }
    public void configurationChanged(Configuration config) { log("configurationChanged " + config); }
    public void windowFocusChanged(boolean hasFocus) { log("windowFocusChanged " + hasFocus); }

    public boolean injectEvent(InputEvent event) {
        log("injectEvent " + event);
        return true;
    }
}
