// Stand-in for the mobile ad SDK (ads are not served here): the old banner size.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
