/*
 * Wraps a bound review service's binder, handing RemoteProxy the review service's interface
 * descriptor.
 */
package app.assetpack;

import android.os.IBinder;

public final class ReviewServiceProxy extends RemoteProxy implements ReviewServiceInterface {
    public ReviewServiceProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.inappreview.protocol.IInAppReviewService");
    }
}
