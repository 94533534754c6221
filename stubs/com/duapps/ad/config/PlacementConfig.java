// Stand-in for the DU ad SDK: builds one placement's id and its network unit ids.
package com.duapps.ad.config;

/**
 * Stores each id in the inherited map under a fixed key, a repeat overwriting; create(int) sets
 * pid first, and build returns this.
 */
public class PlacementConfig extends PlacementConfigHolder {
    public static PlacementConfig create() {
        return new PlacementConfig();
    }

    public static PlacementConfig create(int placementId) {
        return create().placementId(placementId);
    }

    private PlacementConfig set(String key, Object value) {
        put(key, value);
        return this;
    }

    public PlacementConfig placementId(int id) { return set("pid", id); }
    public PlacementConfig admobBannerAdId(String id) { return set("admobBanner", id); }
    public PlacementConfig admobNativeAdId(String id) { return set("admobNative", id); }
    public PlacementConfig admobInterstitialAdId(String id) { return set("admobInterstitial", id); }
    public PlacementConfig admobVideoAdId(String id) { return set("admobVideo", id); }
    public PlacementConfig facebookNativeAdId(String id) { return set("facebookNative", id); }
    public PlacementConfig facebookInterstitialAdId(String id) { return set("facebookInterstitial", id); }
    public PlacementConfig facebookVideoAdId(String id) { return set("facebookVideo", id); }
    public PlacementConfig unityGameId(String id) { return set("unityGameId", id); }
    public PlacementConfig unityPlacementId(String id) { return set("unityPlacementId", id); }

    public PlacementConfigHolder build() {
        return this;
    }
}
