/*
 * Callback stub holding the review service, a logger with its own tag and a TaskCompletionSource,
 * whose task finishes once a result or exception is set on it.
 */
package review;

import app.assetpack.CallbackStub;
import app.assetpack.Logger;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RequestInstallCallbackStub extends CallbackStub {
    public final TaskCompletionSource callback;
    public final Logger logger = new Logger("OnRequestInstallCallback");
    public final ReviewService service;

    public RequestInstallCallbackStub(ReviewService service, TaskCompletionSource callback, String name) {
        this.service = service;
        this.callback = callback;
    }
}
