// Stand-in for com.google.android.gms.ads.LoadAdError (play-services-ads).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * Message only; the library's also takes code, domain, cause, responseInfo.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
