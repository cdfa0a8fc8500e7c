// Stands in for the Google Mobile Ads SDK's AdLoadCallback.
package com.google.android.gms.ads;

/**
 * Receives the answer to a full-screen ad load.
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
