/*
 * Records the app's package name and, only when StoreAvailability.isAvailable accepts the context,
 * creates a connector that binds the in-app review service through an explicit intent aimed at one
 * package, converting its binder with ReviewServiceConverter. Otherwise serviceConnection stays
 * null, so callers must check it.
 */
package review;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import app.assetpack.Logger;
import app.assetpack.ServiceConnector;
import app.assetpack.StoreAvailability;

@SuppressLint({"RestrictedApi"})
public final class ReviewService {
    public static final Logger LOGGER = new Logger("ReviewService");
    public final String packageName;
    public ServiceConnector serviceConnection;

    public ReviewService(Context context) {
        this.packageName = context.getPackageName();
        if (StoreAvailability.isAvailable(context)) {
            this.serviceConnection = new ServiceConnector(context, LOGGER, "com.google.android.finsky.inappreviewservice.InAppReviewService", new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending"), ReviewServiceConverter.INSTANCE, null);
        }
    }
}
