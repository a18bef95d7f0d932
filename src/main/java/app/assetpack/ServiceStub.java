package app.assetpack;

public final class ServiceStub {
    public static final int stubCode = 0;
}
