// Stand-in for the mobile ad SDK (ads are not served here): an ad error.
package com.google.android.gms.ads;

public class AdError {
}
