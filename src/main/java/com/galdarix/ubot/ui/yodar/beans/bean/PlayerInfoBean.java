/*
 * Holds a player message: tag and ack strings plus an ArgBean with track name, artist, timing,
 * sound settings, play mode, mute, id and state. Every method only stores or returns a field.
 * Nothing checks ranges or ties fields together, for example playTime against duration. arg stays
 * null until setArg runs.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

public class PlayerInfoBean {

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
     * Only source and volume start at -1. The other ints start at Java's default 0, so for eq,
     * bass, treb, mute, playMode, id, state, duration and playTime an unset value reads as 0.
     */
    public static class ArgBean {

        private int eq;
        private String name;
        private int duration;
        private int playTime;
        private int bass;
        private int treb;
        /**
         * Example: on a fresh ArgBean, getSource returns -1 while getEq returns 0, so only source
         * can signal a missing value.
         */
        private int source = -1;
        private int playMode;
        private int mute;
        private int id;
        /**
         * Defaults to -1 like source, so a volume of 0 read back means setVolume(0) ran, not that
         * no volume was given.
         */
        private int volume = -1;
        private int state;
        private String artist;

        public String getArtist() {
            return artist;
        }

        public int getBass() {
            return bass;
        }

        public int getDuration() {
            return duration;
        }

        public int getEq() {
            return eq;
        }

        public int getId() {
            return id;
        }

        public int getMute() {
            return mute;
        }

        public String getName() {
            return name;
        }

        public int getPlayMode() {
            return playMode;
        }

        public int getPlayTime() {
            return playTime;
        }

        public int getSource() {
            return source;
        }

        public int getState() {
            return state;
        }

        public int getTreb() {
            return treb;
        }

        public int getVolume() {
            return volume;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public void setBass(int bass) {
            this.bass = bass;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEq(int eq) {
            this.eq = eq;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMute(int mute) {
            this.mute = mute;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlayMode(int playMode) {
            this.playMode = playMode;
        }

        public void setPlayTime(int playTime) {
            this.playTime = playTime;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTreb(int treb) {
            this.treb = treb;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }
    }
}
