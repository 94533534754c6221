// Stand-in for the DU video ad SDK: the video ad's listener.
package com.duapps.ad.video;

import com.duapps.ad.AdError;

public interface DuVideoAdListener {
    void onAdEnd(AdResult adResult);
    void onAdError(AdError adError);
    void onAdPlayable();
    void onAdStart();
}
