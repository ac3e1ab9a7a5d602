// Stand-in for the mobile ad SDK (ads are not served here).
package com.google.android.gms.ads;

import android.content.Context;

import g1.u_2;
import m1.c_2;

public class MobileAds {
    /** Initialise: nothing to start. */
    public static void a(Context context, c_2 listener) {
    }

    /** Request configuration: nothing to keep. */
    public static void b(u_2 configuration) {
    }
}
