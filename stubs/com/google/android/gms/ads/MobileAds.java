// Stand-in for the ad service's MobileAds: no ad network is reached; it only logs the app id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
        // Only logs; the real SDK initializes.
        Log.i("MobileAds", "initialized " + applicationId);
    }
}
