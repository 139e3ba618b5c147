/*
 * Holds the reply to an update check: the BaseResult fields plus a nested DataBean with version,
 * download and checksum strings. Each convenience getter on the outer class reads through
 * getData(), so callers can write result.getInstallUrl() instead of
 * result.getData().getInstallUrl(). Those delegates need data to be filled first, by setData or by
 * deserialization, because a null data makes each of them throw NullPointerException. Both classes
 * implement Serializable, so the whole object can go through Java serialization.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;

public class UpdateVersion extends BaseResult implements Serializable{

    /**
     * Payload that every delegating getter reads; it stays null until set or deserialized.
     */
    private DataBean data;

    /**
     * The delegate getters add no null handling of their own; each returns whatever the DataBean
     * holds, null included.
     */
    public String getAdaptVersion() {
        return getData().getAdaptVersion();
    }

    public String getAndroidSdkMd5() {
        return getData().getAndroidSdkMd5();
    }

    public DataBean getData() {
        return data;
    }

    public String getDescription() {
        return getData().getDescription();
    }

    public String getInstallUrl() {
        return getData().getInstallUrl();
    }

    public String getQualifyMsg() {
        return getData().getQualifyMsg();
    }

    public String getType() {
        return getData().getType();
    }

    public String getUpdateVersion() {
        return getData().getUpdateVersion();
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable as well because UpdateVersion holds it in a field; serializing an UpdateVersion
     * whose data held a non-serializable object would fail with NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String adaptVersion;
        private String androidSdkMd5;
        private String description;
        private String installUrl;
        private String qualifyMsg;
        private String type;
        private String updateVersion;

        public String getAdaptVersion() {
            return adaptVersion;
        }

        public String getAndroidSdkMd5() {
            return androidSdkMd5;
        }

        public String getDescription() {
            return description;
        }

        public String getInstallUrl() {
            return installUrl;
        }

        public String getQualifyMsg() {
            return qualifyMsg;
        }

        public String getType() {
            return type;
        }

        public String getUpdateVersion() {
            return updateVersion;
        }

        public void setAdaptVersion(String adaptVersion) {
            this.adaptVersion = adaptVersion;
        }

        public void setAndroidSdkMd5(String androidSdkMd5) {
            this.androidSdkMd5 = androidSdkMd5;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setInstallUrl(String installUrl) {
            this.installUrl = installUrl;
        }

        public void setQualifyMsg(String qualifyMsg) {
            this.qualifyMsg = qualifyMsg;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateVersion(String updateVersion) {
            this.updateVersion = updateVersion;
        }
    }
}
