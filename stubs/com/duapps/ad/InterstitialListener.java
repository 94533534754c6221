// Stand-in for the DU ad SDK: the interstitial's listener.
package com.duapps.ad;

public interface InterstitialListener {
    void onAdFail(int errorCode);
    void onAdDismissed();
    void onAdClicked();
    void onAdPresent();
    void onAdReceive();
}
