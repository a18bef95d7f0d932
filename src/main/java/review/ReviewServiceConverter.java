/*
 * Turns the binder from the review service connection into a service interface; it holds no state,
 * so one shared instance serves every connection.
 */
package review;

import android.os.IBinder;
import android.os.IInterface;

import app.assetpack.BinderConverter;
import app.assetpack.ReviewServiceInterface;
import app.assetpack.ReviewServiceProxy;

public final class ReviewServiceConverter implements BinderConverter {
    public static final ReviewServiceConverter INSTANCE = new ReviewServiceConverter();

    // Returns the local service interface, or a proxy when the binder is remote.
    @Override
    public final Object convert(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface finds an in-process implementation by its descriptor; otherwise a
        // proxy carries calls across the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        return queryLocalInterface instanceof ReviewServiceInterface ? queryLocalInterface : new ReviewServiceProxy(iBinder);
    }
}
