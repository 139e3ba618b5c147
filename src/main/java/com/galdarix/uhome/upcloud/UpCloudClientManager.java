/*
 * Keeps one shared manager per client id and one cached UpCloudClient. getInstance replaces the
 * shared manager, and with it the cached client, whenever the client id changes. getUpCloudClient
 * rebuilds the client only when protocol, environment or a timeout differs from the configuration
 * it last kept.
 */
package com.galdarix.uhome.upcloud;

import android.content.Context;

import com.galdarix.uhome.upcloud.config.UpCloudConfig;

/** Holds the app context and client id, and one UpCloudClient per configuration. */
public final class UpCloudClientManager {
    private static UpCloudClientManager instance;

    private final Context context;
    private final String clientId;
    private UpCloudClient client;
    private UpCloudConfig clientConfig;

    private UpCloudClientManager(Context context, String clientId) {
        // The application context is preferred so the shared instance holds no shorter-lived
        // context; the given one is used when that is null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.clientId = clientId;
    }

    public static synchronized UpCloudClientManager getInstance(Context context, String clientId) {
        if (context == null) {
            throw new IllegalArgumentException("Parameter is error.");
        }
        // String.valueOf makes null compare as "null": null then null reuses the instance, "a"
        // then null makes a new one.
        if (instance == null || !String.valueOf(instance.clientId).equals(String.valueOf(clientId))) {
            instance = new UpCloudClientManager(context, clientId);
        }
        return instance;
    }

    /** The client for this configuration; a new one when the configuration differs from the last one's. */
    public synchronized UpCloudClient getUpCloudClient(UpCloudConfig config) {
        // Only these four settings are compared; a change in any other config field returns the
        // old client.
        if (client == null || clientConfig == null || clientConfig.getProtocolType() != config.getProtocolType()
                || clientConfig.getCloudEnvType() != config.getCloudEnvType()
                || clientConfig.getConnectTimeOut() != config.getConnectTimeOut()
                || clientConfig.getReadTimeOut() != config.getReadTimeOut()) {
            client = new UpCloudClient(this, config);
            clientConfig = new UpCloudConfig(config);
        }
        return client;
    }

    public Context getContext() {
        return context;
    }
}
