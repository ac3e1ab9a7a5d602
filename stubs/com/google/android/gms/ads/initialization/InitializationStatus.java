// Stand-in for the mobile ad SDK (ads are not served here): the initialisation status.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
