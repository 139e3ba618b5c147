package com.galdarix.ubot.ui.tuya.remoteControl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply listing the codes learned for one custom remote (ConnectService.getRemoteCodes with infraredId and remoteId):
 * retCode "00000" and data, one entry per learned key. Passed between the define-device screens as the "deviceInfo" extra.
 */
public class LearnedCodeReturnBean implements Serializable {
    private String retCode;
    private String retInfo;
    private List<Data> data;

    public String getRetCode() {
        return retCode;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String code;
        private int id;
        private String key_name;
        private String name;
        private String remote_id;

        public String getCode() {
            return code;
        }

        public int getId() {
            return id;
        }

        public String getKey_name() {
            return key_name;
        }

        public String getName() {
            return name;
        }

        public String getRemote_id() {
            return remote_id;
        }
    }
}
