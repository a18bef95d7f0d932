// Stand-in for com.google.android.gms.ads.AdError (play-services-ads).
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Here toString is just the message; the library's AdError gives a JSON string with code and
     * domain.
     */
    @Override
    public String toString() {
        return message;
    }
}
