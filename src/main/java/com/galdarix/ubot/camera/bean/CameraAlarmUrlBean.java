package com.galdarix.ubot.camera.bean;

import com.galdarix.ubot.bean.BaseResult;

/**
 * The cloud's answer to an alarm message of a camera: the URL of its video.
 */
public class CameraAlarmUrlBean extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
