package com.galdarix.ubot.ui.tuya.remoteControl.bean;

import java.io.Serializable;

/**
 * Reply of ConnectService.addDefineCodes: data holds the remote the codes were saved under (a new one when none was sent).
 */
public class LearningCodeSaveBean implements Serializable {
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
        private String remote_id;

        public String getRemote_id() {
            return remote_id;
        }
    }
}
