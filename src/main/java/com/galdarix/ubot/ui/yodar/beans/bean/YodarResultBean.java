/*
 * Extends BaseResult with a DataBean that carries ack, from, id, tag and to strings, and an
 * ArgBean with cmd, codec, protocol, code and msg. getCmd and getCode read through to that ArgBean
 * only when isSuccess from BaseResult returns true and both data and arg are present. Otherwise
 * they fall back to an empty string and 0. The nested DataBean and ArgBean implement Serializable,
 * and every field they hold is a String, an int or the Serializable ArgBean.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

import com.galdarix.ubot.bean.BaseResult;

import java.io.Serializable;

public class YodarResultBean extends BaseResult {

    private DataBean data;

    /**
     * Checks isSuccess first, then data, then arg, so the null checks only run for a successful
     * result. Example: a successful result whose data has no arg returns an empty string, the same
     * as a failed result.
     */
    public String getCmd() {
        if (isSuccess() && data != null && data.arg != null) {
            return data.arg.getCmd();
        }
        return "";
    }

    /**
     * Returns 0 on every fallback path, so a caller seeing 0 cannot tell a failed or empty result
     * from one whose arg really holds code 0.
     */
    public int getCode() {
        if (isSuccess() && data != null && data.arg != null) {
            return data.arg.getCode();
        }
        return 0;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    @Override
    public String toString() {
        return "YodarResultBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Its arg field is the nested ArgBean, which also implements Serializable. A field of a
     * non-Serializable type here would make Java serialization of a DataBean fail.
     */
    public static class DataBean implements Serializable {

        private String ack;
        private ArgBean arg;
        private String from;
        private String id;
        private String tag;
        private String to;

        public String getAck() {
            return ack;
        }

        public ArgBean getArg() {
            return arg;
        }

        public String getFrom() {
            return from;
        }

        public String getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }

        public String getTo() {
            return to;
        }

        public void setAck(String ack) {
            this.ack = ack;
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

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTo(String to) {
            this.to = to;
        }


        /**
         * Prints arg through ArgBean's toString, so one call shows every field of both levels.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "ack='" + ack + '\'' +
                    ", arg=" + arg +
                    ", from='" + from + '\'' +
                    ", id='" + id + '\'' +
                    ", tag='" + tag + '\'' +
                    ", to='" + to + '\'' +
                    '}';
        }

        public static class ArgBean implements Serializable{

            private String cmd;
            private String codec;
            private String protocol;
            private int code;
            private String msg;

            public String getCmd() {
                return cmd;
            }

            public int getCode() {
                return code;
            }

            public String getCodec() {
                return codec;
            }

            public String getMsg() {
                return msg;
            }

            public String getProtocol() {
                return protocol;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public void setCodec(String codec) {
                this.codec = codec;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setProtocol(String protocol) {
                this.protocol = protocol;
            }


            @Override
            public String toString() {
                return "ArgBean{" +
                        "cmd='" + cmd + '\'' +
                        ", codec='" + codec + '\'' +
                        ", protocol='" + protocol + '\'' +
                        ", code=" + code +
                        ", msg='" + msg + '\'' +
                        '}';
            }
        }
    }
}
