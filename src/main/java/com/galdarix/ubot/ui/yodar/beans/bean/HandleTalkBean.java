/*
 * Holds an ack, a tag and an ArgBean whose only field is an int dataPort.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

public class HandleTalkBean {

    private String ack;
    private ArgBean arg;
    private String tag;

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
         * Plain int with no port-range check. It reads 0 until set, including when arg exists but
         * the port was never filled.
         */
        private int dataPort;

        public int getDataPort() {
            return dataPort;
        }

        public void setDataPort(int dataPort) {
            this.dataPort = dataPort;
        }
    }
}
