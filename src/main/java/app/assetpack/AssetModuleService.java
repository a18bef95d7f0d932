/*
 * Declares the requests a client makes on the asset module service. Each one names a pack and
 * passes a callback for the reply. Between those go one or two Bundles, except
 * requestDownloadList, which passes a List and one Bundle.
 */
package app.assetpack;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * The seven asset pack requests; AssetModuleServiceProxy sends each as a one-way transaction.
 */
public interface AssetModuleService extends IInterface {
    void requestStateUpdate(String packName, Bundle bundle, AssetPackCallback callback);

    void cancelDownload(String packName, Bundle bundle, AssetPackCallback callback);

    void getPackStates(String packName, Bundle bundle, Bundle bundle2, AssetPackCallback callback);

    void startDownload(String packName, Bundle bundle, Bundle bundle2, AssetPackCallback callback);

    void requestSizes(String packName, Bundle bundle, Bundle bundle2, AssetPackCallback callback);

    /**
     * The only request that takes a List, and its element type is left raw.
     */
    void requestDownloadList(String packName, List list, Bundle bundle, AssetPackCallback callback);

    void verifyPack(String packName, Bundle bundle, Bundle bundle2, AssetPackCallback callback);
}
