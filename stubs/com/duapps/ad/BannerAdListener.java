// Stand-in for the DU ad SDK: the banner's listener.
package com.duapps.ad;

public interface BannerAdListener {
    void onAdLoaded();
    void onError(String e);
    void onClick();
}
