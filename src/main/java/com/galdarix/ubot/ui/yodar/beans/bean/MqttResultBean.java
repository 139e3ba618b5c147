/*
 * Holds an eventTime long and a DataBean carrying from, id and notify strings, plus an ArgBean of
 * three strings: cmd, codec and protocol. The nesting runs from the outer bean to DataBean to
 * ArgBean, so reaching cmd takes getData().getArg().getCmd(). Either of the first two getters may
 * return null on the way.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

public class MqttResultBean {

    private DataBean data;
    /**
     * A long, unlike the int fields elsewhere in this package; it reads 0 until set, and no unit
     * is applied here.
     */
    private long eventTime;

    public DataBean getData() {
        return data;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public static class DataBean {

        private ArgBean arg;
        private String from;
        private String id;
        private String notify;

        public ArgBean getArg() {
            return arg;
        }

        public String getFrom() {
            return from;
        }

        public String getId() {
            return id;
        }

        public String getNotify() {
            return notify;
        }

        public void setArg(ArgBean arg) {
            this.arg = arg;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNotify(String notify) {
            this.notify = notify;
        }

        /**
         * Yet another nested type named ArgBean, distinct from the others in this package, so
         * write MqttResultBean.DataBean.ArgBean when another ArgBean is in scope.
         */
        public static class ArgBean {

            private String cmd;
            private String codec;
            private String protocol;

            public String getCmd() {
                return cmd;
            }

            public String getCodec() {
                return codec;
            }

            public String getProtocol() {
                return protocol;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            public void setCodec(String codec) {
                this.codec = codec;
            }

            public void setProtocol(String protocol) {
                this.protocol = protocol;
            }
        }
    }
}
