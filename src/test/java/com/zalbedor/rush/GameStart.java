/*
 * Runs the app as a scripted session: it starts the launcher activity, then handles each name in
 * the comma-separated calls property in turn. A name may press back, answer a screen started for a
 * result, press a button of a showing dialog, or invoke a public no-argument method of the
 * activity. After each call it runs the main looper, remembers any screen started for a result and
 * prints what was started and whether the activity is finishing. The remembered for-result intent
 * is the only state kept from one call to the next.
 */
package com.zalbedor.rush;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Method;

/** The start (see the README): Robolectric, standing for Android, runs the app and makes the game's calls in -Dcalls. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
        Activity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        Intent forResult = null;
        report(shadow, activity);
        // Names are not trimmed; an unset property gives one empty name, which matches no button
        // or method and prints "unknown call: ".
        for (String call : System.getProperty("calls", "").split(",")) {
            System.out.println("call: " + call);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog = dialog != null && dialog.isShowing() ? dialog : null;
            if (call.equals("back")) {
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (dialog != null) dialog.dispatchKeyEvent(event); else activity.dispatchKeyEvent(event);
                }
            } else if (call.equals("ok") || call.equals("cancel")) {
                if (forResult == null) System.out.println("no screen was started for a result");
                else shadow.receiveResult(forResult, call.equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                forResult = null;
            } else if (!press(dialog, call)) {
                try {
                    Method method = type.getMethod(call);
                    Object result = method.invoke(activity);
                    if (method.getReturnType() != void.class) System.out.println(call + " returned " + result);
                } catch (NoSuchMethodException e) {
                    System.out.println("unknown call: " + call);
                }
            }
            shadowOf(getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            if (started != null) forResult = started.intent;
            report(shadow, activity);
        }
        controller.pause().stop().destroy();
    }

    private static boolean press(Dialog dialog, String text) {
        // which runs over -3, -2 and -1, the neutral, negative and positive button ids; a null
        // dialog or one that is not an AlertDialog skips the loop and returns false.
        for (int which = -3; dialog instanceof AlertDialog && which < 0; which++) {
            Button button = ((AlertDialog) dialog).getButton(which);
            if (button != null && text.equals(button.getText().toString())) return button.performClick();
        }
        return false;
    }

    /**
     * Drains every intent started since the last report; an intent with no component, such as a
     * chooser, is printed by its action.
     */
    private static void report(ShadowActivity shadow, Activity activity) {
        for (Intent i = shadow.getNextStartedActivity(); i != null; i = shadow.getNextStartedActivity())
            System.out.println("started: " + (i.getComponent() != null ? i.getComponent().getClassName() : i.getAction()));
        if (activity.isFinishing()) System.out.println("the activity is finishing");
    }
}
