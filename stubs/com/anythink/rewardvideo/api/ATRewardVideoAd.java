// Stand-in for the rewarded video ad SDK: it logs what it loads.
package com.anythink.rewardvideo.api;

import android.content.Context;
import android.util.Log;

public class ATRewardVideoAd {

    private final String placementId;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void load() {
        Log.i("AdStub", "load placement " + placementId);
    }
}
