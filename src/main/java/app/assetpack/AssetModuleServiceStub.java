/*
 * Receiving-side base for this service interface; it hands RemoteStub a null descriptor.
 */
package app.assetpack;

public abstract class AssetModuleServiceStub extends RemoteStub implements AssetModuleService {

    public static final int RESERVED = 0;

    protected AssetModuleServiceStub() {
        super(null);
    }
}
