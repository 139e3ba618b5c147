/*
 * Builds a request for the list.dirNodeList call. The call name is fixed at construction with no
 * setter, tag starts empty, and arg must be supplied by the caller; until then arg is null and
 * toString prints arg=null. ArgBean starts with preset values, so a caller only changes the fields
 * that differ, such as begin or size.
 */
package com.galdarix.ubot.bean;

public class YodarCloudListCallBean {

    private String call = "list.dirNodeList";
    /**
     * Starts as an empty string rather than null, unlike the tag of the other call beans that
     * leave it unset, so toString shows tag='' before setTag is called.
     */
    private String tag = "";
    private ArgBean arg;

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

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Builds the text from the fields and calls ArgBean.toString for arg; a fresh bean with a
     * fresh ArgBean gives call='list.dirNodeList', tag='' and arg=ArgBean{id=0, path='', type=2,
     * begin=0, size=10, source=5, metaLevel=2}.
     */
    @Override
    public String toString() {
        return "YodarCloudListCallBean{" +
                "call='" + call + '\'' +
                ", tag='" + tag + '\'' +
                ", arg=" + arg +
                '}';
    }

    public static class ArgBean {
        /**
         * id : 0
         * path :
         * type : 2
         * begin : 0
         * size : 10
         * source : 5
         * metaLevel : 2
         */

        private int id = 0;
        /**
         * path starts empty, so it is only null after an explicit setPath(null).
         */
        private String path = "";
        private int type = 2;
        private int begin = 0;
        private int size = 10;
        private int source = 5;
        private int metaLevel = 2;

        public int getBegin() {
            return begin;
        }

        public int getId() {
            return id;
        }

        public int getMetaLevel() {
            return metaLevel;
        }

        public String getPath() {
            return path;
        }

        public int getSize() {
            return size;
        }

        public int getSource() {
            return source;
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

        public void setMetaLevel(int metaLevel) {
            this.metaLevel = metaLevel;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "ArgBean{" +
                    "id=" + id +
                    ", path='" + path + '\'' +
                    ", type=" + type +
                    ", begin=" + begin +
                    ", size=" + size +
                    ", source=" + source +
                    ", metaLevel=" + metaLevel +
                    '}';
        }
    }
}
