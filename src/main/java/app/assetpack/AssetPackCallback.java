package app.assetpack;

import android.os.IInterface;

/**
 * The callback a request carries; the object passed must be a Binder, as the proxy writes it as one.
 */
public interface AssetPackCallback extends IInterface {
}
