// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Initialises the ad service with the app id: nothing to do here. */
    public static void initialize(Context context, String appId) {
    }
}
