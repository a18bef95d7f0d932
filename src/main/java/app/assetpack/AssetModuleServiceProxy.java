/*
 * Builds and sends the client-side Binder requests for an asset-pack service. Each method gets a
 * parcel from newRequestParcel, which already holds the interface token. It then writes the pack
 * name, its bundles or list, and finally the callback as a strong binder. The parcel goes to
 * transactAndRecycle with a transaction code fixed for that method, and is sent one-way and
 * recycled there. No reply parcel is read, so any result has to arrive through the callback
 * binder. The receiving side must read the arguments in the same order they are written here.
 */
package app.assetpack;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

/**
 * Each Bundle written to a request is preceded by a 1, marking it as non-null.
 */
public final class AssetModuleServiceProxy extends RemoteProxy implements AssetModuleService {


    @Override
    public final void requestStateUpdate(String packName, Bundle bundle, AssetPackCallback callback) {
        Parcel parcel = newRequestParcel();
        parcel.writeString(packName);
        parcel.writeInt(1);
        // Flag 0 writes the bundle plainly. A null bundle throws NullPointerException here instead
        // of being sent as absent.
        bundle.writeToParcel(parcel, 0);
        // The callback is cast to IBinder, so a callback that is not also a binder fails with
        // ClassCastException.
        parcel.writeStrongBinder((IBinder) callback);
        transactAndRecycle(5, parcel);
    }

    @Override
    public final void cancelDownload(String packName, Bundle bundle, AssetPackCallback callback) {
        Parcel parcel = newRequestParcel();
        parcel.writeString(packName);
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeStrongBinder((IBinder) callback);
        transactAndRecycle(10, parcel);
    }

    @Override
    public final void getPackStates(String packName, Bundle bundle, Bundle bundle2, AssetPackCallback callback) {
        Parcel parcel = newRequestParcel();
        parcel.writeString(packName);
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        // Methods that take two bundles repeat the marker-and-bundle pair, first bundle before
        // second.
        parcel.writeInt(1);
        bundle2.writeToParcel(parcel, 0);
        parcel.writeStrongBinder((IBinder) callback);
        transactAndRecycle(6, parcel);
    }

    @Override
    public final void startDownload(String packName, Bundle bundle, Bundle bundle2, AssetPackCallback callback) {
        Parcel parcel = newRequestParcel();
        parcel.writeString(packName);
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeInt(1);
        bundle2.writeToParcel(parcel, 0);
        parcel.writeStrongBinder((IBinder) callback);
        transactAndRecycle(7, parcel);
    }

    @Override
    public final void requestSizes(String packName, Bundle bundle, Bundle bundle2, AssetPackCallback callback) {
        Parcel parcel = newRequestParcel();
        parcel.writeString(packName);
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeInt(1);
        bundle2.writeToParcel(parcel, 0);
        parcel.writeStrongBinder((IBinder) callback);
        transactAndRecycle(11, parcel);
    }

    @Override
    public final void requestDownloadList(String packName, List list, Bundle bundle, AssetPackCallback callback) {
        Parcel parcel = newRequestParcel();
        parcel.writeString(packName);
        // writeTypedList writes the element count and then each Parcelable element; a null list is
        // written as count -1.
        parcel.writeTypedList(list);
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeStrongBinder((IBinder) callback);
        transactAndRecycle(14, parcel);
    }

    @Override
    public final void verifyPack(String packName, Bundle bundle, Bundle bundle2, AssetPackCallback callback) {
        Parcel parcel = newRequestParcel();
        parcel.writeString(packName);
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeInt(1);
        bundle2.writeToParcel(parcel, 0);
        parcel.writeStrongBinder((IBinder) callback);
        transactAndRecycle(9, parcel);
    }

    public AssetModuleServiceProxy(IBinder binder) {
        // This descriptor is written as the interface token at the head of every request parcel
        // built by newRequestParcel.
        super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    }
}
