/*
 * Builds a request for the list.mediaList call, carrying a name, the paging values begin and size,
 * a metaLevel and a source in arg. It uses the same call name as YodarMediaListCallBean, but its
 * arg also carries source. Unlike YodarCloudListCallBean nothing is preset: tag and arg start null
 * and every int in ArgBean starts at 0, so the caller must set each value it needs.
 */
package com.galdarix.ubot.bean;

public class YodarFmListCallBean {

    private String call = "list.mediaList";
    private String tag;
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
     * Delegates to ArgBean.toString; a bean that never had setArg or setTag called prints arg=null
     * and tag='null', because concatenation turns a null reference into the text null.
     */
    @Override
    public String toString() {
        return "YodarFmListCallBean{" +
                "call='" + call + '\'' +
                ", tag='" + tag + '\'' +
                ", arg=" + arg +
                '}';
    }

    public static class ArgBean {
        private String name;
        private int begin;
        private int size;
        private int metaLevel;
        private int source;

        public int getBegin() {
            return begin;
        }

        public int getMetaLevel() {
            return metaLevel;
        }

        public String getName() {
            return name;
        }

        public int getSize() {
            return size;
        }

        public int getSource() {
            return source;
        }

        public void setBegin(int begin) {
            this.begin = begin;
        }

        public void setMetaLevel(int metaLevel) {
            this.metaLevel = metaLevel;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setSource(int source) {
            this.source = source;
        }

        @Override
        public String toString() {
            return "ArgBean{" +
                    "name='" + name + '\'' +
                    ", begin=" + begin +
                    ", size=" + size +
                    ", metaLevel=" + metaLevel +
                    ", source=" + source +
                    '}';
        }
    }
}
