// Stands in for the Google Mobile Ads SDK's RewardItem.
package com.google.android.gms.ads.rewarded;

/**
 * The reward a rewarded ad grants.
 */
public interface RewardItem {
}
