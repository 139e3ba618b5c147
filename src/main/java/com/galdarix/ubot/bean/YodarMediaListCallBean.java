/*
 * Builds a list.mediaList request with a name, begin, size and metaLevel in arg. It matches
 * YodarFmListCallBean except that its arg has no source field and no toString. The call name has
 * no setter, tag and arg stay null until set, and every ArgBean int starts at 0.
 */
package com.galdarix.ubot.bean;

public class YodarMediaListCallBean {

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

    public static class ArgBean {
        private String name;
        private int begin;
        private int size;
        private int metaLevel;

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
    }
}
