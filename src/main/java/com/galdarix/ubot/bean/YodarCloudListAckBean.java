/*
 * Carries the reply to a directory listing: ack and tag at the top, and in arg the node id,
 * source, the begin and total counters and a list of MusicBean entries from the music UI package.
 * It mirrors the request built by YodarCloudListCallBean, whose arg has the same id, begin and
 * source fields.
 */
package com.galdarix.ubot.bean;

import com.galdarix.ubot.ui.music.bean.MusicBean;

import java.util.List;

public class YodarCloudListAckBean {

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
        private int begin;
        private int id;
        private int source;
        private int total;
        /**
         * Null when the reply omits the list; getNodeList hands back this same list object, not a
         * copy.
         */
        private List<MusicBean> nodeList;

        public int getBegin() {
            return begin;
        }

        public int getId() {
            return id;
        }

        public List<MusicBean> getNodeList() {
            return nodeList;
        }

        public int getSource() {
            return source;
        }

        public int getTotal() {
            return total;
        }

        public void setBegin(int begin) {
            this.begin = begin;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNodeList(List<MusicBean> nodeList) {
            this.nodeList = nodeList;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
