/*
 * Carries a reply made of a nested Info record plus retCode and retInfo strings. All three pass
 * through plain getter and setter pairs unchanged and unchecked, and each stays null until set.
 */
package com.galdarix.ubot.camera.result;

import java.io.Serializable;

public class DeviceData implements Serializable {

    private Info baseInfo;
    private String retCode;
    private String retInfo;

    public Info getBaseInfo() {
        return baseInfo;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public void setBaseInfo(Info baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }

    /**
     * Static nested, so an Info can be built and handed to setBaseInfo without an outer instance;
     * it holds only the third-party device code string.
     */
    public static class Info {

        private String thirdPartyDeviceCode;

        public String getThirdPartyDeviceCode() {
            return thirdPartyDeviceCode;
        }

        public void setThirdPartyDeviceCode(String thirdPartyDeviceCode) {
            this.thirdPartyDeviceCode = thirdPartyDeviceCode;
        }
    }
}
