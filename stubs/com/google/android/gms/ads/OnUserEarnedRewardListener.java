// Stands in for the Google Mobile Ads SDK's OnUserEarnedRewardListener.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Told when the user has watched a rewarded ad long enough to earn its reward.
 */
public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
