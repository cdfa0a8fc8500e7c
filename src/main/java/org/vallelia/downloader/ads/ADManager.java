/*
 * Starts native ad loads for the lists. Each call builds its own AdLoader for the unit id and
 * wires in the two listeners, so no state is kept between calls.
 */
package org.vallelia.downloader.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads the native ads the lists show; the answer comes to the listeners later.
 */
public class ADManager {
    private static final String NATIVE_AD_UNIT_ID = "YOUR_NATIVE_AD_UNIT_ID";

    public void loadNativeAd(@NonNull Context context, @NonNull NativeAd.OnNativeAdLoadedListener loadedListener,
                             @NonNull AdListener adListener) {
        AdLoader adLoader = new AdLoader.Builder(context, NATIVE_AD_UNIT_ID)
                .forNativeAd(loadedListener)
                .withAdListener(adListener)
                .build();
        // loadAd returns at once, and the ads SDK later calls loadedListener with each loaded ad
        // and adListener with failures and other ad events.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
