// Stands in for the Google Mobile Ads SDK's NativeAd.
package com.google.android.gms.ads.nativead;

/**
 * A loaded native ad, shown by the app's own template.
 */
public class NativeAd {

    /** Releases the ad; the stand-in holds nothing to release. */
    public void destroy() {
    }

    /** Told when a native ad has loaded. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
