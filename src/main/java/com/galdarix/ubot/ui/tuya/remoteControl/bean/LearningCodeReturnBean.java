package com.galdarix.ubot.ui.tuya.remoteControl.bean;

import java.io.Serializable;

/**
 * Reply of the learning-code poll (ConnectService.getLearningCode): retCode "00000" and, once the remote's key was
 * learned, data with the code (empty while still waiting).
 */
public class LearningCodeReturnBean implements Serializable {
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
        private String code;
        private String remote_id;

        public String getCode() {
            return code;
        }
    }
}
