package app.assetpack;

import android.os.IBinder;

/**
 * Turns a bound service's binder into its service interface.
 */
public interface BinderConverter {
    Object convert(IBinder binder);
}
