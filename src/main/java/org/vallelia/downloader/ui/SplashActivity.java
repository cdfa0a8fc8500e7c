/*
 * Shows an app-open ad at launch, then reads any Firebase dynamic link and opens MainActivity,
 * passing a magnet URI when the link holds one. The static MainApplication.mCanJump acts as a
 * two-event gate. onCreate clears it, and the first startMain call that finds it false only sets
 * it true, so a second call performs the launch. Failure to load or show the ad sets the flag
 * before jumping, so one call is enough. getObj exposes the live instance so other code can call
 * startMain().
 */
package org.vallelia.downloader.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import org.vallelia.downloader.MainApplication;
import org.vallelia.downloader.R;
import org.vallelia.downloader.ui.main.MainActivity;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";

    /**
     * Created on the main thread, so posted runnables run on the UI thread; onDestroy removes
     * both.
     */
    private final Handler mHandler = new Handler();
    /**
     * The most recently created instance, returned by getObj. It stays null until the first
     * onCreate, and is null again once that instance is destroyed.
     */
    private static SplashActivity mActivity;

    /**
     * Posted five seconds after the ad impression and replays the dismissal path, which counts as
     * one of the two gate events even while the ad is still open.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            callback.onAdDismissedFullScreenContent();
        }
    };

    private final Runnable runnableJump = new Runnable() {
        @Override
        public void run() {
            getDynamicLink();
        }
    };

    private boolean isDynamicLink = false;

    private final FullScreenContentCallback callback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // If the user closes the ad before the five seconds end, this call sets the flag, and
            // the delayed runnable then launches. If the delayed runnable already ran, this call
            // launches.
            mHandler.postDelayed(runnableJump, 0);
            Log.d(TAG, "Ad dismissed fullscreen content.");
        }
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.d(TAG, "Ad failed to show fullscreen content.: " + adError.getMessage());
            // Sets the flag first, so the following startMain launches directly.
            MainApplication.mCanJump = true;
            mHandler.postDelayed(runnableJump, 0);
        }
        @Override
        public void onAdImpression() {
            Log.d(TAG, "Ad recorded an impression.");
            mHandler.postDelayed(runnable, 5000);
        }
        @Override
        public void onAdShowedFullScreenContent() {
            Log.d(TAG, "Ad showed fullscreen content.");
        }
        @Override
        public void onAdClicked() {
            Log.d(TAG, "onAdClicked: ");
        }
    };

    public static SplashActivity getObj(){
        return mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Reset on every creation so the gate again needs two events.
        MainApplication.mCanJump = false;
        mActivity = this;

        showSplashAd();
    }

    /**
     * If the flag is already true, the jump is scheduled one second later. Either way the flag
     * ends up true. A first call therefore only sets it, and the next startMain(Bundle) launches.
     */
    public void startMain()
    {
        if(MainApplication.mCanJump) {
            mHandler.postDelayed(runnableJump, 1000);
        }

        MainApplication.mCanJump = true;
    }

    private void showSplashAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        String admobOpenAdId="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        AppOpenAd.load(
                this,
                admobOpenAdId,
                adRequest,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Log.d(TAG, "onAdLoaded.");
                        ad.setFullScreenContentCallback(callback);
                        // The callback must be set before show so that dismissal, failure and
                        // impression events are received.
                        ad.show(SplashActivity.this);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());

                        MainApplication.mCanJump = true;
                        // With no ad, the flag is set and the jump runs one second later.
                        mHandler.postDelayed(runnableJump, 1000);
                    }

                });
    }

    /**
     * Without Google Play services, or when the lookup fails, the main screen opens with no
     * extras. The listeners are scoped to this activity.
     */
    public void getDynamicLink()
    {
        isDynamicLink = false;
        int ret = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if(ret == ConnectionResult.SUCCESS) {

            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            Uri deepLink = null;
                            if (pendingDynamicLinkData != null) {
                                deepLink = pendingDynamicLinkData.getLink();
                            }

                            if (deepLink != null) {
                                Log.d(TAG, "getDynamicLink:onSuccess:" + deepLink);
                                Bundle bundle = new Bundle();
                                // The link is decoded, then everything before "magnet:?" is
                                // dropped. For example, "...&link=magnet:?xt=abc" becomes
                                // "magnet:?xt=abc".
                                String dynamicLinkUri = Uri.decode(deepLink.toString());
                                int indexOfBegin = dynamicLinkUri.indexOf("magnet:?");
                                // Links without a magnet part open the main screen plainly
                                if (indexOfBegin < 0) {
                                    startMain(null);
                                    return;
                                }
                                dynamicLinkUri = dynamicLinkUri.substring(indexOfBegin);
                                // Passed to MainActivity in its extras under the key "uri".
                                bundle.putParcelable("uri", Uri.parse(dynamicLinkUri));
                                isDynamicLink = true;
                                startMain(bundle);
                            } else {
                                startMain(null);
                            }
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.e(TAG, "getDynamicLink:onFailure:", e);
                            startMain(null);
                        }
                    });
        } else {
            startMain(null);
        }
    }

    /**
     * Launches MainActivity only when the gate is already open; otherwise it just opens the gate
     * for the next call.
     */
    public void startMain(Bundle bundle)
    {
        Log.e(TAG, "startMain: " + MainApplication.mCanJump);
        if(MainApplication.mCanJump) {
            Intent intent = new Intent(this, MainActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }

            startActivity(intent);
            // Finishing removes the splash screen from the back stack.
            finish();
        } else {
            MainApplication.mCanJump = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending jumps are removed so nothing navigates from a destroyed activity.
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacks(runnableJump);
        // Cleared only if it still points here, so a newer instance is not wiped.
        if (mActivity == this) {
            mActivity = null;
        }
    }

    /**
     * Back is ignored while the splash screen runs.
     */
    @Override
    public void onBackPressed() {

    }
}
