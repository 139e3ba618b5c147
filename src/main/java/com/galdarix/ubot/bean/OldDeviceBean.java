/*
 * Carries the old-style bound devices in the response data.
 */
package com.galdarix.ubot.bean;

import com.galdarix.ubot.bean.device.OldDevice;

import java.io.Serializable;
import java.util.List;

/**
 * 账号下旧版绑定的网关及智能设备（随 Intent 传给迁移页面）。
 */
public class OldDeviceBean extends BaseDataResult<OldDeviceBean.DataBean> {

    /**
     * Serializable so the payload can be put into an Intent extra.
     */
    public static class DataBean implements Serializable {
        private List<OldDevice> devicesInfo;

        public List<OldDevice> getDevicesInfo() {
            return devicesInfo;
        }
    }
}
