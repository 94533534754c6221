// Stand-in for the DU video ad SDK: hands out the video ad of a placement.
package com.duapps.ad.video;

import android.content.Context;

public class DuVideoAdsManager {
    public static DuVideoAd getVideoAd(Context context, int placementId) {
        return new DuVideoAd(placementId);
    }
}
