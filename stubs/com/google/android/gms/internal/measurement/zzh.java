// Stand-in for play-services-measurement's com.google.android.gms.internal.measurement.zzh (not served on
// Maven Central): the measurement interpreter's argument-count check.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    /** Refuses an argument list whose size is not count. */
    public static void zzh(String operation, int count, List<?> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(
                    operation + " operation requires " + count + " parameters found " + args.size());
        }
    }
}
