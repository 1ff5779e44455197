package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Heyzap ads SDK, which no registry serves: an interstitial is available once ads
 * started, and displaying one only logs it.
 */
public class InterstitialAd {

    public static boolean isAvailable() {
        return HeyzapAds.started;
    }

    /**
     * Only logs, whereas Heyzap's SDK shows the ad.
     */
    public static void display(Activity activity) {
        Log.i("InterstitialAd", "would show an interstitial over " + activity.getLocalClassName());
    }

}
