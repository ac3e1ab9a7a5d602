// Stand-in for the mobile ad SDK (ads are not served here): a load error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
