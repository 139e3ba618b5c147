/*
 * Maps each log level of this layer to the SDK's own level. The level is fixed per constant when
 * it is declared, so converting is a plain field read with no switch.
 */
package com.galdarix.uhome.updevice.protocol.model;

import com.galdarix.uhome.usdk.api.uSDKLogLevelConst;

/** Log level of the device SDK. */
public enum UpSdkLogLevelConst {
    NONE(uSDKLogLevelConst.USDK_LOG_NONE),
    ERROR(uSDKLogLevelConst.USDK_LOG_ERROR),
    WARNING(uSDKLogLevelConst.USDK_LOG_WARNING),
    INFO(uSDKLogLevelConst.USDK_LOG_INFO),
    DEBUG(uSDKLogLevelConst.USDK_LOG_DEBUG);

    /**
     * Set once by the constructor; for example, DEBUG always converts to USDK_LOG_DEBUG.
     */
    private final uSDKLogLevelConst level;

    UpSdkLogLevelConst(uSDKLogLevelConst level) {
        this.level = level;
    }

    public uSDKLogLevelConst convert2uSDKLogLevelConst() {
        return level;
    }
}
