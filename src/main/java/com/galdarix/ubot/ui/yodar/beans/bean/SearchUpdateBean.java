/*
 * Holds the reply to an update request: tag and ack strings plus an ArgBean with type,
 * updateVersion, state and version. Every method only stores or returns a field.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

/**
 * 主机更新发送后返回的信息
 */
public class SearchUpdateBean {

    private String tag;
    private String ack;
    private ArgBean arg;

    public String getAck() {
        return ack;
    }

    public ArgBean getArg() {
        return arg;
    }

    public String getTag() {
        return tag;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public static class ArgBean {

        /**
         * All three ints default to 0 when never set, so a 0 cannot be told apart from a missing
         * value.
         */
        private int type;
        private int updateVersion;
        private int state;
        /**
         * Kept as a String, unlike the int updateVersion. It is stored as given and is never
         * compared or parsed here.
         */
        private String version;

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public int getUpdateVersion() {
            return updateVersion;
        }

        public String getVersion() {
            return version;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateVersion(int updateVersion) {
            this.updateVersion = updateVersion;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
