/* Stand-in for the device SDK core (uSDK public API): the native library cannot load here; this plain host keeps devices in memory. */
package com.galdarix.uhome.usdk.api;

public enum uSDKLogLevelConst {
    USDK_LOG_NONE, USDK_LOG_ERROR, USDK_LOG_WARNING, USDK_LOG_INFO, USDK_LOG_DEBUG
}
