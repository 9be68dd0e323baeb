// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private static final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd();

    public static void initialize(Context context) {
    }

    /**
     * The app's one rewarded ad.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return rewardedVideoAd;
    }
}
