/*
 * Sends errors with their stack trace to logcat under the tag GameLog.
 */
package logging;

import android.util.Log;

public final class GameLog {

    public static void logError(String message, Exception ex) {
        Log.e("GameLog", message, ex);
    }
}
