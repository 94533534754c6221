// Stand-in for the DU ad SDK: builds the config JSON from the placements it is given.
package com.duapps.ad.config;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each placement under a fixed key, in call order; build returns this, and toJSONString
 * turns the map into JSON.
 */
public class DuAdConfig {
    private final Map<String, Object> config = new LinkedHashMap<>();

    public static DuAdConfig create() {
        return new DuAdConfig();
    }

    private DuAdConfig set(String key, Object value) {
        config.put(key, value);
        return this;
    }

    public DuAdConfig bannerAd(PlacementConfigHolder holder) { return set("banner", holder); }
    public DuAdConfig nativeAd(PlacementConfigHolder[] holders) { return set("native", holders); }
    public DuAdConfig interstialAd(PlacementConfigHolder... holders) { return set("interstitial", holders); }
    public DuAdConfig videoAd(PlacementConfigHolder holder) { return set("video", holder); }
    public DuAdConfig splashAd(PlacementConfigHolder holder) { return set("splash", holder); }
    public DuAdConfig fullScreenAd(PlacementConfigHolder holder) { return set("fullScreen", holder); }
    public DuAdConfig natveAdBackup(int placementId) { return set("nativeBackup", placementId); }

    public DuAdConfig build() {
        return this;
    }

    public String toJSONString() {
        return new JSONObject(config).toString();
    }
}
