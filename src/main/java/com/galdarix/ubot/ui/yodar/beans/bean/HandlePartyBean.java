/*
 * Holds a call string, a tag string and an ArgBean carrying a broadcast flag, a peer id, a peer IP
 * and an int state, all as plain fields with getters and setters.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

public class HandlePartyBean {

    private ArgBean arg;
    private String call;
    private String tag;

    public ArgBean getArg() {
        return arg;
    }

    public String getCall() {
        return call;
    }

    public String getTag() {
        return tag;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public static class ArgBean {

        /**
         * Read through isBroadcast and stored independently of peerId and peerIp, which stay null
         * unless set.
         */
        private boolean broadcast;
        private String peerId;
        private String peerIp;
        /**
         * Reads 0 until set; no set of allowed values is checked.
         */
        private int state;

        public String getPeerId() {
            return peerId;
        }

        public String getPeerIp() {
            return peerIp;
        }

        public int getState() {
            return state;
        }

        public boolean isBroadcast() {
            return broadcast;
        }

        public void setBroadcast(boolean broadcast) {
            this.broadcast = broadcast;
        }

        public void setPeerId(String peerId) {
            this.peerId = peerId;
        }

        public void setPeerIp(String peerIp) {
            this.peerIp = peerIp;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
