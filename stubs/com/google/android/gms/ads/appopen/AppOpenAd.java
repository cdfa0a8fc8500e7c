// Stands in for the Google Mobile Ads SDK's AppOpenAd.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdServer;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * A full-screen ad shown while the app opens.
 */
public class AppOpenAd {

    private FullScreenContentCallback mCallback;

    AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            AppOpenAdLoadCallback loadCallback) {
        AdServer.answer(() -> loadCallback.onAdLoaded(new AppOpenAd()),
                loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    /**
     * The activity is ignored and nothing appears; the SDK shows the ad over it.
     */
    public void show(Activity activity) {
        AdServer.show(mCallback, null);
    }

    /** Receives the answer to an app-open ad load. */
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
