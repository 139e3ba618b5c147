/*
 * Holds the reply to a media list request: an ack string and an arg with the listed name, id,
 * source, the begin and total counters and a list of MusicBean entries. Unlike the other ack beans
 * here it has no tag field, so a tag in the reply has nowhere to be stored on this class.
 */
package com.galdarix.ubot.bean;

import com.galdarix.ubot.ui.music.bean.MusicBean;

import java.util.List;

public class YodarMediaListAckBean {

    private String ack;
    private ArgBean arg;

    public String getAck() {
        return ack;
    }

    public ArgBean getArg() {
        return arg;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public static class ArgBean {
        private int begin;
        private int id;
        private int source;
        private int total;
        private String name;
        /**
         * Returned as stored, without a copy; null when the reply has no list, and each entry is a
         * MusicBean from the music UI package.
         */
        private List<MusicBean> nodeList;

        public int getBegin() {
            return begin;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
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

        public void setName(String name) {
            this.name = name;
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
