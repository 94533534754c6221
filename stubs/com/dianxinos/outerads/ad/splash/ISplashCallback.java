// Stand-in for the DU ad SDK: the splash ad's callback.
package com.dianxinos.outerads.ad.splash;

public interface ISplashCallback {
    void onReady();
    void splashAdDismissed(boolean b);
    void callback(int i);
}
