/*
 * Holds a device-level error category and a text description. It is built either directly or by
 * mapping an SDK error constant into the coarser UpDeviceError set.
 */
package com.galdarix.uhome.updevice;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public class UpDeviceResult {

    private final UpDeviceError error;
    private final String description;

    public UpDeviceResult(UpDeviceError error, String description) {
        this.error = error;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public UpDeviceError getError() {
        return error;
    }

    @Override
    public String toString() {
        return "UpDeviceResult: " + error.name() + " " + description;
    }

    public UpDeviceResult(uSDKErrorConst sdkError) {
        // The description keeps the raw SDK name and id, because several SDK codes collapse into
        // one category below.
        description = sdkError.name() + " (" + sdkError.getErrorId() + ")";
        // For example, ERR_USDK_NOT_SUPPORT becomes INVALID. Any code not listed, including future
        // ones, becomes FAIL.
        switch (sdkError) {
            case RET_USDK_OK:
                error = UpDeviceError.OK;
                break;

            case ERR_USDK_TIMEOUT:
                error = UpDeviceError.TIMEOUT;
                break;

            case ERR_USDK_INVALID_PARAM:
            case ERR_USDK_NOT_SUPPORT:
                error = UpDeviceError.INVALID;
                break;

            default:
                error = UpDeviceError.FAIL;
                break;
        }
    }
}
