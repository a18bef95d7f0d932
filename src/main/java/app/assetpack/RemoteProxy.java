/*
 * Client-side base for Binder proxies. It holds the remote binder and its descriptor, builds
 * request parcels that start with that descriptor as the interface token, and sends them one-way.
 */
package app.assetpack;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public final void transactAndRecycle(int code, Parcel parcel) {
        try {
            // FLAG_ONEWAY with a null reply returns without waiting for the remote side and reads
            // no result.
            binder.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            // Rethrows the checked RemoteException without declaring it.
            throw sneakyThrow(e);
        } finally {
            // The parcel is recycled whether the call succeeds or throws, so callers must not use
            // it afterward.
            parcel.recycle();
        }
    }

    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
