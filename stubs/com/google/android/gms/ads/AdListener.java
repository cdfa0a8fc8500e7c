// Stands in for the Google Mobile Ads SDK's AdListener.
package com.google.android.gms.ads;

/**
 * Events of a banner or native ad; each does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdSwipeGestureClicked() {
    }
}
