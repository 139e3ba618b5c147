/*
 * Holds a node listing: tag and ack strings plus an ArgBean with a path, begin and total counts,
 * and a list of nodes. Each node is a name with an int type. Every method only stores or returns a
 * field.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

import java.util.List;

public class SysNodeListBean {

    private String tag;
    private String ack;
    private ArgBean arg;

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

    /**
     * Nothing here checks that nodeList's size matches total or that begin is in range. Both ints
     * default to 0, and nodeList is null until setNodeList runs.
     */
    public static class ArgBean {

        private int begin;
        private String path;
        private int total;
        private List<NodeListBean> nodeList;

        public int getBegin() {
            return begin;
        }

        /**
         * Returns the stored list itself, possibly null. Callers must null-check it, and any
         * change they make to it changes this bean.
         */
        public List<NodeListBean> getNodeList() {
            return nodeList;
        }

        public String getPath() {
            return path;
        }

        public int getTotal() {
            return total;
        }

        public void setBegin(int begin) {
            this.begin = begin;
        }

        public void setNodeList(List<NodeListBean> nodeList) {
            this.nodeList = nodeList;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class NodeListBean {

            private int type;
            private String name;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
