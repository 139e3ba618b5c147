/*
 * Holds an ack, a tag and an ArgBean carrying begin, id, source and total ints and a list of
 * MusicBean entries. Two outer getters, getNodeList and getTotal, read through arg so that callers
 * need not null-check it first.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

import com.galdarix.ubot.ui.music.bean.MusicBean;

import java.util.ArrayList;
import java.util.List;

public class DirNodeListBean {

    private String ack;
    private ArgBean arg;
    private String tag;

    public String getAck() {
        return ack;
    }

    public ArgBean getArg() {
        return arg;
    }

    /**
     * Returns a new empty ArrayList when arg or its nodeList is null, and otherwise the stored
     * list itself. Adding to that empty fallback changes nothing stored, while adding to the real
     * list changes this bean.
     */
    public List<MusicBean> getNodeList() {
        if (arg == null || arg.getNodeList() == null) {
            return new ArrayList<>();
        }
        return arg.getNodeList();
    }

    public String getTag() {
        return tag;
    }

    /**
     * Falls back to 0 when arg is null, so a missing arg and a reported total of 0 look the same.
     * It returns the stored total, not the size of nodeList.
     */
    public int getTotal() {

        if (arg != null) {
            return arg.getTotal();
        } else {
            return 0;
        }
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
        private List<MusicBean> nodeList;
        private int source;
        private int total;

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
