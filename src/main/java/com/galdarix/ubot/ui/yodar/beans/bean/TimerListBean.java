/*
 * Holds a timer listing: tag and ack strings plus an ArgBean with an id, begin and total counts,
 * and a list of timer nodes. Each node carries id, name, circleDay, type, date and time strings,
 * an enable flag, runTime, source, and nested media and album beans that each hold an id and a
 * name. Every method only stores or returns a field. Each level has a toString that prints the
 * level below it, so printing the outer bean prints the whole tree.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

import java.util.List;

public class TimerListBean {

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
     * Prints ack, then tag, then arg. This order differs from the field declarations, which put
     * tag first.
     */
    @Override
    public String toString() {
        return "TimerListBean{" +
                "ack='" + ack + '\'' +
                ", tag='" + tag + '\'' +
                ", arg=" + arg +
                '}';
    }

    /**
     * id, begin and total default to 0. Nothing here checks that nodeList's size agrees with total
     * or that begin lies within it.
     */
    public static class ArgBean {

        private int id;
        private int begin;
        private int total;
        /**
         * Null until setNodeList runs. getNodeList returns the stored list itself, so a caller
         * must null-check it, and edits to it change this bean.
         */
        private List<NodeListBean> nodeList;

        public int getBegin() {
            return begin;
        }

        public int getId() {
            return id;
        }

        public List<NodeListBean> getNodeList() {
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

        public void setNodeList(List<NodeListBean> nodeList) {
            this.nodeList = nodeList;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Prints nodeList through the list's own toString, which for standard lists shows each
         * NodeListBean's toString inside brackets. A null list prints as null.
         */
        @Override
        public String toString() {
            return "ArgBean{" +
                    "id=" + id +
                    ", begin=" + begin +
                    ", total=" + total +
                    ", nodeList=" + nodeList +
                    '}';
        }

        /**
         * Each node is one timer entry. Every field starts at Java's default, so ints read 0, the
         * strings and nested beans read null and enable reads false until set.
         */
        public static class NodeListBean {

            private int id;
            private String name;
            private int circleDay;
            private int type;
            /**
             * date and time are kept as raw strings. Nothing here parses them, so a malformed
             * value is stored and printed unchanged.
             */
            private String date;
            private String time;
            /**
             * Its getter is named getEnable rather than isEnable, and there is no sentinel, so
             * false covers both disabled and never set.
             */
            private boolean enable;
            private int runTime;
            private int source;
            /**
             * media and album stay null unless set. toString then prints media=null or album=null.
             */
            private MediaBean media;
            private AlbumBean album;

            public int getCircleDay() {
                return circleDay;
            }

            public void setCircleDay(int circleDay) {
                this.circleDay = circleDay;
            }

            public AlbumBean getAlbum() {
                return album;
            }

            public int getId() {
                return id;
            }

            public MediaBean getMedia() {
                return media;
            }

            public String getName() {
                return name;
            }

            public int getRunTime() {
                return runTime;
            }

            public int getSource() {
                return source;
            }

            public String getTime() {
                return time;
            }

            public void setAlbum(AlbumBean album) {
                this.album = album;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMedia(MediaBean media) {
                this.media = media;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRunTime(int runTime) {
                this.runTime = runTime;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public void setTime(String time) {
                this.time = time;
            }



            public String getDate() {
                return date;
            }

            public boolean getEnable() {
                return enable;
            }

            public int getType() {
                return type;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Prints every node field in declaration order, with strings in quotes, and prints
             * media and album through their own toString methods.
             */
            @Override
            public String toString() {
                return "NodeListBean{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", circleDay=" + circleDay +
                        ", type=" + type +
                        ", date='" + date + '\'' +
                        ", time='" + time + '\'' +
                        ", enable=" + enable +
                        ", runTime=" + runTime +
                        ", source=" + source +
                        ", media=" + media +
                        ", album=" + album +
                        '}';
            }

            /**
             * Pairs an int id, default 0, with a name. An unset one prints AlbumBean{id=0,
             * name='null'}.
             */
            public static class AlbumBean {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                @Override
                public String toString() {
                    return "AlbumBean{" +
                            "id=" + id +
                            ", name='" + name + '\'' +
                            '}';
                }
            }

            /**
             * Same shape as AlbumBean but a separate type, so one cannot be passed where the other
             * is expected. An unset one prints MediaBean{id=0, name='null'}.
             */
            public static class MediaBean {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                @Override
                public String toString() {
                    return "MediaBean{" +
                            "id=" + id +
                            ", name='" + name + '\'' +
                            '}';
                }
            }
        }
    }
}
