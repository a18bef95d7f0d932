// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, play-services-ads), which
// is not on Maven Central: no ad network is reached; loads answer locally (see failingLoads).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static RequestConfiguration requestConfiguration;
    /** Set by a test: the next failingLoads loads answer with a LoadAdError (no fill). */
    public static int failingLoads;

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Stand-in only (the loads' shared part): answers a load on the main thread: with the ad, or with a LoadAdError while failingLoads lasts. */
    public static <T> void answer(T ad, AdLoadCallback<T> callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (failingLoads > 0) {
                failingLoads--;
                callback.onAdFailedToLoad(new LoadAdError("No fill."));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }
}
