// Stand-in for firebase-analytics' com.google.firebase.analytics.FirebaseAnalytics (not on Maven Central): writes each
// event with its parameters to Logcat (tag FirebaseAnalytics) instead of sending it.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", "Logging event: " + name + ", params: " + params);
    }
}
