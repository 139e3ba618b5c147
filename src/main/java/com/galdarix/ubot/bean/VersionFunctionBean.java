/*
 * Version-check response whose data carries the device's function definition as a CameraConfig.
 */
package com.galdarix.ubot.bean;

import com.galdarix.ubot.camera.CameraConfig;

/**
 * 设备版本检查结果，data 中带设备的功能定义。
 */
public class VersionFunctionBean extends BaseDataResult<VersionFunctionBean.DataBean> {

    public static class DataBean {
        private CameraConfig functionInfo;

        public CameraConfig getFunctionInfo() {
            return functionInfo;
        }
    }
}
