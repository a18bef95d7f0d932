/*
 * Pairs a review service with a Handler bound to the main looper, so work posted through it runs
 * on the main thread.
 */
package review;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

@SuppressLint("RestrictedApi")
public final class MainThreadHandler {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ReviewService reviewService;

    public MainThreadHandler(ReviewService reviewService) {
        this.reviewService = reviewService;
    }
}
