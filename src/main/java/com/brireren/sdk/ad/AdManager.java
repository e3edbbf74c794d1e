/*
 * Holds one rewarded video ad in a static field: videoAdInit creates it for a placement and starts
 * loading, and destroy drops the reference.
 */
package com.brireren.sdk.ad;

import android.app.Activity;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

public class AdManager {

    private static ATRewardVideoAd videoAd;

    public static void videoAdInit(Activity activity, String placementId) {
        videoAd = new ATRewardVideoAd(activity, placementId);
        videoAd.load();
    }

    public static void destroy() {
        videoAd = null;
    }
}
