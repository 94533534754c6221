// Stand-in for the DU video ad SDK: how a view of a video ended.
package com.duapps.ad.video;

public class AdResult {
    private final boolean successfulView;

    AdResult(boolean successfulView) {
        this.successfulView = successfulView;
    }

    public boolean isSuccessfulView() {
        return successfulView;
    }
}
