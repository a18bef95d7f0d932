/*
 * Checks whether the store package is installed by asking the package manager for its application
 * info.
 */
package app.assetpack;

import android.content.Context;
import android.content.pm.PackageManager;

public final class StoreAvailability {
    /**
     * True when the store app is installed.
     */
    public static boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package throws NameNotFoundException, which becomes false; any other
            // exception propagates.
            return false;
        }
    }
}
