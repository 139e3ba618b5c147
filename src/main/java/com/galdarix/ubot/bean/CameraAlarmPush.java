/*
 * Holds a msg string and a nested CustomMsgBean that carries a message id, a type string and a
 * long startTime. All access is through plain getters and setters with no checks.
 */
package com.galdarix.ubot.bean;

public class CameraAlarmPush {

    private CustomMsgBean customMsg;
    private String msg;

    public CustomMsgBean getCustomMsg() {
        return customMsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setCustomMsg(CustomMsgBean customMsg) {
        this.customMsg = customMsg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class CustomMsgBean {

        private String msgId;
        /**
         * A primitive long, so it reads 0 when never set, while the String fields stay null.
         */
        private long startTime;
        private String type;

        public String getMsgId() {
            return msgId;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getType() {
            return type;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
