/*
 * Keeps one lazily created manager holding a FirebaseAnalytics object; the first getInstance call
 * makes it, and later calls return that same object.
 */
package services;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsManager {
    private static AnalyticsManager instance;

    public final FirebaseAnalytics firebaseAnalytics = new FirebaseAnalytics();

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }
}
