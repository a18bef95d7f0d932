package review;

import app.assetpack.CallbackStub;
import app.assetpack.Logger;

import task.TaskCompletion;

/**
 * Holds the task completion that receives the result and the service that issued the request.
 */
public final class RequestInstallCallbackStub extends CallbackStub {
    public final TaskCompletion callback;
    public final Logger logger = new Logger("OnRequestInstallCallback");
    public final ReviewService service;

    public RequestInstallCallbackStub(ReviewService service, TaskCompletion callback, String name) {
        this.service = service;
        this.callback = callback;
    }
}
