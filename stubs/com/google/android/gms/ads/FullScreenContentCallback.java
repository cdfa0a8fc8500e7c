// Stands in for the Google Mobile Ads SDK's FullScreenContentCallback.
package com.google.android.gms.ads;

/**
 * Events of a shown full-screen ad; each does nothing unless overridden.
 */
public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
