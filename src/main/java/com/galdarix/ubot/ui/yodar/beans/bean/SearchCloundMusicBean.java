/*
 * Wraps a search result: ack and tag strings plus an ArgBean holding type, begin, total, an id, a
 * key and a list of MusicBean nodes. The convenience getters on the outer class read through arg.
 * They fall back to 0 or an empty list when arg or its list is null, so callers need no null
 * checks for those values.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

import com.galdarix.ubot.ui.music.bean.MusicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全网搜索返回的数据结构
 */
public class SearchCloundMusicBean {

    private String ack;
    private ArgBean arg;
    private String tag;

    public String getAck() {
        return ack;
    }

    /**
     * Returns arg's id, or 0 when arg is null. 0 also comes back when arg was set with id 0, so
     * the two cases look the same.
     */
    public int getAlbumId() {
        if (null != arg) {
            return arg.getId();
        }
        return 0;
    }

    public ArgBean getArg() {
        return arg;
    }

    /**
     * Returns arg's own list object when it is present, so changes to the result alter arg. When
     * arg or its list is null, a new empty ArrayList comes back, and items added to it are not
     * stored anywhere.
     */
    public List<MusicBean> getNodeList() {
        if (null != arg && null != arg.getNodeList()) {
            return arg.getNodeList();
        }
        return new ArrayList<>();
    }

    public String getTag() {
        return tag;
    }

    /**
     * Same fallback as getAlbumId: 0 when arg is null, otherwise arg's stored total.
     */
    public int getTotal() {
        if (null != arg) {
            return arg.getTotal();
        }
        return 0;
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

        private int type;
        private int begin;
        private int total;
        private int id;
        private String key;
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
