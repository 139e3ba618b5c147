/*
 * Builds an UpCloudClient for subclasses from the SDK client id held by the application's
 * UsdkUtil, using the VERIFY environment and the SECURITY protocol. Construction fails with
 * IllegalArgumentException when the context is null or the client rejects baseUrl as an HTTP
 * address.
 */
package com.galdarix.ubot.base;

import android.content.Context;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.upcloud.UpCloudClient;
import com.galdarix.uhome.upcloud.UpCloudClientManager;
import com.galdarix.uhome.upcloud.config.UpCloudConfig;
import com.galdarix.uhome.upcloud.enums.CloudEnvType;
import com.galdarix.uhome.upcloud.enums.ProtocolType;

public class BaseApiManager {
    public UpCloudClientManager clientManager;
    public UpCloudClient client;
    protected UsdkUtil usdkUtil;
    protected UpCloudConfig config;
    protected String baseUrl = "https://uws.example";


    public BaseApiManager(Context context) {
        // UsdkUtil is read before the context check, and its sdkClient supplies the client id used
        // below.
        usdkUtil = BaseApplication.getUsdkUtil();
        if (context == null) {
            throw new IllegalArgumentException("");
        }
        clientManager = UpCloudClientManager.getInstance(context, usdkUtil.sdkClient.getClientId());
        // choose upsdk env
        config = new UpCloudConfig(CloudEnvType.VERIFY, ProtocolType.SECURITY);
        client = clientManager.getUpCloudClient(config);
        if (!client.isHttpAddress(baseUrl)) {
            throw new IllegalArgumentException("");
        }
    }
}
