// Stand-in for the gamepad shell's hooks: it logs them.
package com.kuaiyouxi.gamepad.sdk.shell;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class ShellGlobal {
    public static void gameAttachBaseContext(Context base, Application app) {
        Log.i("ShellGlobal", "gameAttachBaseContext " + base + " " + app);
    }

    public static void gameOnCreate(Application app) {
        Log.i("ShellGlobal", "gameOnCreate " + app);
    }
}
