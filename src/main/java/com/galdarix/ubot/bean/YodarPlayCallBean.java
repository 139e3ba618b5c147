/*
 * Builds a player.play request whose arg names the item by id and albumId. The call name is fixed
 * with no setter, tag and arg start null, and both ids start at 0 in a new ArgBean, so a caller
 * that forgets one sends 0.
 */
package com.galdarix.ubot.bean;

public class YodarPlayCallBean {

    private String call = "player.play";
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
        private int albumId;
        private int id;

        public int getAlbumId() {
            return albumId;
        }

        public int getId() {
            return id;
        }

        public void setAlbumId(int albumId) {
            this.albumId = albumId;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
