package app.assetpack;

import android.content.Context;
import android.content.Intent;

/**
 * Keeps what a service connection needs: the context, its logger, the service class, the bind
 * intent and the converter that turns the bound binder into the service interface.
 */
public final class ServiceConnector {
    public final Context context;
    public final Logger logger;
    public final String serviceClass;
    public final Intent intent;
    public final BinderConverter converter;
    public final Object listener;

    public ServiceConnector(Context context, Logger logger, String serviceClass, Intent intent, BinderConverter converter, Object listener) {
        this.context = context;
        this.logger = logger;
        this.serviceClass = serviceClass;
        this.intent = intent;
        this.converter = converter;
        this.listener = listener;
    }
}
