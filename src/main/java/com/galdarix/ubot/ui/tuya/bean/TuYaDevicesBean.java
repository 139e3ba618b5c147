/*
 * A deserialized reply: retCode and data have getters while retInfo has none, and data nests a
 * list of joined devices exposing only their id. Absent fields stay null, so callers check data
 * and successDevices before use.
 */
package com.galdarix.ubot.ui.tuya.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of ConnectService.getProductRemote (pairing token, product code): the devices that joined with that token so far.
 */
public class TuYaDevicesBean implements Serializable {
    private String retCode;
    private String retInfo;
    private DataBean data;

    public String getRetCode() {
        return retCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<SuccessDevicesBean> successDevices;

        public List<SuccessDevicesBean> getSuccessDevices() {
            return successDevices;
        }

        public static class SuccessDevicesBean implements Serializable {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
