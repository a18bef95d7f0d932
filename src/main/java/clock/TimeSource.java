/*
 * Implements Clock by reading one of two Android time bases, chosen once by the mode passed at
 * construction.
 */
package clock;

import android.os.SystemClock;

public class TimeSource implements Clock {
    // 0: time since boot, anything else: wall-clock time
    public final int mode;

    public TimeSource(int mode) {
        this.mode = mode;
    }

    @Override
    public long now() {
        switch (mode) {
            case 0: {
                // Elapsed realtime keeps counting through deep sleep and ignores changes to the
                // user's clock.
                return SystemClock.elapsedRealtime();
            }

            case 1:
            default: {
                return System.currentTimeMillis();
            }
        }
    }
}
