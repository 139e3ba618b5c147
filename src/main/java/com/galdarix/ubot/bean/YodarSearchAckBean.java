/*
 * Holds the reply to a search request: ack and tag at the top, and in arg the search key, type,
 * id, the begin and total counters and the matching MusicBean entries. Its arg fields key, type
 * and begin line up with the ones set in the arg of YodarSearchCallBean.
 */
package com.galdarix.ubot.bean;

import com.galdarix.ubot.ui.music.bean.MusicBean;

import java.util.List;

public class YodarSearchAckBean {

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
        private String key;
        private int total;
        private int type;
        /**
         * Stored as received and null when the reply has no match list, so callers should check it
         * before iterating; getNodeList returns this same object, not a copy.
         */
        private List<MusicBean> nodeList;

        public int getBegin() {
            return begin;
        }

        public int getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public List<MusicBean> getNodeList() {
            return nodeList;
        }

        public int getTotal() {
            return total;
        }

        public int getType() {
            return type;
        }

        public void setBegin(int begin) {
            this.begin = begin;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setNodeList(List<MusicBean> nodeList) {
            this.nodeList = nodeList;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
