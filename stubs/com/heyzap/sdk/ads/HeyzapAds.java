package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Heyzap ads SDK, which no registry serves: records that ads started and logs what
 * the SDK would show.
 */
public class HeyzapAds {

    static boolean started;

    public static void start(String publisherId, Activity activity) {
        started = true;
        Log.i("HeyzapAds", "started for " + publisherId);
    }

    public static void startTestActivity(Activity activity) {
        // Opens no activity, unlike the real SDK call.
        Log.i("HeyzapAds", "would open the test activity");
    }

}
