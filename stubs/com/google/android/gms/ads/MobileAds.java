// Stand-in for the mobile ad SDK (ads are not served here).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Nothing to start. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }

    /** Nothing to keep. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
