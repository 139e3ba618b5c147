/*
 * Builds a list.search request: arg carries the search key, a source and a type, the paging values
 * begin and size, and metaLevel. The call name has no setter, tag and arg start null, and every
 * ArgBean int starts at 0, metaLevel included.
 */
package com.galdarix.ubot.bean;

public class YodarSearchCallBean {

    private String call = "list.search";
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
        private String key;
        private int source;
        private int type;
        private int begin;
        private int size;
        /**
         * The explicit 0 is the same as the default for an int, so dropping the initializer
         * changes nothing; any other value has to come through setMetaLevel.
         */
        private int metaLevel = 0;

        public int getBegin() {
            return begin;
        }

        public String getKey() {
            return key;
        }

        public int getMetaLevel() {
            return metaLevel;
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

        public void setKey(String key) {
            this.key = key;
        }

        public void setMetaLevel(int metaLevel) {
            this.metaLevel = metaLevel;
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
    }
}
