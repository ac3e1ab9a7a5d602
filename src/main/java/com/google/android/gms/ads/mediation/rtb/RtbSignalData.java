package com.google.android.gms.ads.mediation.rtb;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationConfiguration;

import java.util.List;

/**
 * Holds the context, mediation configurations, network extras and size passed at construction; no
 * field is reassigned afterwards.
 */
public class RtbSignalData {
    private final Context context;
    private final List configurations;
    private final Bundle networkExtras;
    private final AdSize adSize;
    public RtbSignalData(Context context, List<MediationConfiguration> configurations, Bundle networkExtras, AdSize adSize) {
        this.context = context;
        this.configurations = configurations;
        this.networkExtras = networkExtras;
        this.adSize = adSize;
    }
}
