// Stand-in for the DU ad SDK: one placement's ids, as PlacementConfig built them.
package com.duapps.ad.config;

import java.util.LinkedHashMap;

public class PlacementConfigHolder extends LinkedHashMap<String, Object> {
}
