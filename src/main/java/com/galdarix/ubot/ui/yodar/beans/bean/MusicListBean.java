/*
 * Holds an ack, a tag and an ArgBean with begin, id, name and total plus a MusicBean list. It has
 * the same layout as DirNodeListBean, except that name replaces source. Three outer getters read
 * through arg with fallbacks: getAlbumId, getNodeList and getTotal.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

import com.galdarix.ubot.ui.music.bean.MusicBean;

import java.util.ArrayList;
import java.util.List;

public class MusicListBean {

    private String ack;
    private ArgBean arg;
    private String tag;

    public String getAck() {
        return ack;
    }

    /**
     * Returns arg's id, or 0 when arg is null, so a stored id of 0 and a missing arg look the
     * same.
     */
    public int getAlbumId() {
        if (arg != null) {
            return arg.getId();
        } else {
            return 0;
        }
    }

    public ArgBean getArg() {
        return arg;
    }

    /**
     * Returns a fresh empty ArrayList on each call when arg or its list is null, so anything added
     * to it is not stored. Otherwise it returns the stored list, and anything added reaches this
     * bean.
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
     * Returns arg's stored total, not the size of nodeList, or 0 when arg is null.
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
        private String name;
        private List<MusicBean> nodeList;
        private int total;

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

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
