// Stand-in for the mobile ad SDK (ads are not served here): an interstitial, which never loads.
package s1;

import android.app.Activity;
import android.content.Context;

import g1.g_2;
import g1.l_2;
import g1.m_2;

public abstract class a_2 {
    /** Loads an interstitial: none is served, so the callback's failure method answers at once. */
    public static void b(Context context, String adUnitId, g_2 request, b_2 callback) {
        callback.a(new m_2());
    }

    /** Sets the full-screen content callback. */
    public abstract void c(l_2 callback);

    /** Shows the ad. */
    public abstract void e(Activity activity);
}
