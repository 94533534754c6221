// Stand-in for the DU ad SDK: the splash ad's screen, blank.
package com.dianxinos.outerads.ad.splash;

import android.app.Activity;

public class SplashScreenAdActivity extends Activity {
}
