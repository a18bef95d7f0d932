package app.assetpack;

/**
 * Receives the review service's replies under the callback's descriptor.
 */
public class CallbackStub extends RemoteStub {
    public CallbackStub() {
        super("com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
    }
}
