// Stand-in for the mobile ad SDK (ads are not served here): a banner size.
package g1;

import android.content.Context;

public class h_2 {
    /** The adaptive banner size for a width in dp. */
    public static h_2 a(Context context, int width) {
        return new h_2();
    }
}
