/*
 * Holds one notification message: a notify string plus an ArgBean of optional fields for playback,
 * sound settings, peers, party and talk state, and update status. Every method only stores or
 * returns a field, and nothing here parses, validates or checks that the fields fit the notify
 * value. Every int field in ArgBean starts at -1, so a reader that sees -1 can treat the field as
 * not sent. String and object fields start as null, and broadcast starts as false. The toString
 * methods nest, so printing a NotifyBean also prints its ArgBean.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

import com.galdarix.ubot.ui.music.bean.MusicBean;

public class NotifyBean  {
    /**
     * Kept as given. No code here compares it with known values, so any string, including null, is
     * accepted.
     */
    private String notify;
    /**
     * May be null. toString then prints arg=null rather than throwing, because string
     * concatenation turns null into the text null.
     */
    private ArgBean arg;

    public ArgBean getArg() {
        return arg;
    }

    public String getNotify() {
        return notify;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    /**
     * Puts notify in quotes and prints arg through ArgBean.toString. A fresh bean prints
     * NotifyBean{notify='null', arg=null}.
     */
    @Override
    public String toString() {
        return "NotifyBean{" +
                "notify='" + notify + '\'' +
                ", arg=" + arg +
                '}';
    }

    /**
     * Every int field here starts at -1 instead of Java's default 0, so a 0 read back from a
     * getter was stored by a setter. -1 means unset only as long as no setter has stored -1
     * itself.
     */
    public static class ArgBean {

        private String vipItemStatus;
        private String name;
        /**
         * Example: a fresh ArgBean returns -1 from getSource. After setSource(0) it returns 0,
         * which the -1 default keeps apart from the unset case.
         */
        private int source = -1;
        private String album;
        private String artist;
        private int duration = -1;
        private int playTime = -1;
        private int mode = -1;
        private int volume = -1;
        private int bass = -1;
        private int treb = -1;
        private int eq = -1;
        private int playMode = -1;
        private int buffering = -1;
        private int download = -1;
        private String picUrl;
        private int mute = -1;
        private int id = -1;
        private int like = -1;
        private int party = -1;
        /**
         * These peer fields are separate from the peerIp and peerId inside TalkInfoBean. Setting
         * one pair does not change the other.
         */
        private String peerIp;
        private String peerId;
        /**
         * Unlike the int fields, this has no sentinel. false from isBroadcast can mean either sent
         * as false or never set.
         */
        private boolean broadcast;
        /**
         * Typed as MusicBean, not as this package's PlayerInfoBean, so player details here have
         * whatever fields MusicBean has.
         */
        private MusicBean playerInfo;
        /**
         * Resolves to the nested ArgBean.PartyInfoBean, not the top-level PartyInfoBean of the
         * same package, because Java lets a member class shadow a same-named package class.
         * Swapping one for the other would change the type of this field, its getter and its
         * setter.
         */
        private PartyInfoBean partyInfo;
        /**
         * Null until setTalkInfo runs. getTalkInfo returns null then, so callers must check it
         * before reading its fields.
         */
        private TalkInfoBean talkInfo;
        private int version = -1;
        private int type = -1;
        private int state = -1;
        private int updateVersion = -1;
        private String deviceType;
        private String playingPrivilegeStatus;
        private int time = -1;


        public String getVipItemStatus() {
            return vipItemStatus;
        }

        public void setVipItemStatus(String vipItemStatus) {
            this.vipItemStatus = vipItemStatus;
        }


        public String getAlbum() {
            return album;
        }

        public String getArtist() {
            return artist;
        }

        public int getBass() {
            return bass;
        }

        public int getBuffering() {
            return buffering;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public int getDownload() {
            return download;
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

        public int getLike() {
            return like;
        }

        public int getMode() {
            return mode;
        }

        public int getMute() {
            return mute;
        }

        public String getName() {
            return name;
        }

        public int getParty() {
            return party;
        }

        public PartyInfoBean getPartyInfo() {
            return partyInfo;
        }

        public String getPeerId() {
            return peerId;
        }

        public String getPeerIp() {
            return peerIp;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getPlayMode() {
            return playMode;
        }

        public int getPlayTime() {
            return playTime;
        }

        public MusicBean getPlayerInfo() {
            return playerInfo;
        }

        public String getPlayingPrivilegeStatus() {
            return playingPrivilegeStatus;
        }

        public int getSource() {
            return source;
        }

        public int getState() {
            return state;
        }

        public TalkInfoBean getTalkInfo() {
            return talkInfo;
        }

        public int getTime() {
            return time;
        }

        public int getTreb() {
            return treb;
        }

        public int getType() {
            return type;
        }

        public int getUpdateVersion() {
            return updateVersion;
        }

        public int getVersion() {
            return version;
        }

        public int getVolume() {
            return volume;
        }

        public boolean isBroadcast() {
            return broadcast;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public void setBass(int bass) {
            this.bass = bass;
        }

        public void setBroadcast(boolean broadcast) {
            this.broadcast = broadcast;
        }

        public void setBuffering(int buffering) {
            this.buffering = buffering;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setDownload(int download) {
            this.download = download;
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

        public void setLike(int like) {
            this.like = like;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setMute(int mute) {
            this.mute = mute;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParty(int party) {
            this.party = party;
        }

        public void setPartyInfo(PartyInfoBean partyInfo) {
            this.partyInfo = partyInfo;
        }

        public void setPeerId(String peerId) {
            this.peerId = peerId;
        }

        public void setPeerIp(String peerIp) {
            this.peerIp = peerIp;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPlayMode(int playMode) {
            this.playMode = playMode;
        }

        public void setPlayTime(int playTime) {
            this.playTime = playTime;
        }

        public void setPlayerInfo(MusicBean playerInfo) {
            this.playerInfo = playerInfo;
        }

        public void setPlayingPrivilegeStatus(String playingPrivilegeStatus) {
            this.playingPrivilegeStatus = playingPrivilegeStatus;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTalkInfo(TalkInfoBean talkInfo) {
            this.talkInfo = talkInfo;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTreb(int treb) {
            this.treb = treb;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateVersion(int updateVersion) {
            this.updateVersion = updateVersion;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        /**
         * Carries only a state int, which starts at 0 here, unlike the -1 fields of ArgBean. An
         * unset state therefore cannot be told from 0.
         */
        public static class PartyInfoBean {
            private int state;

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

        }


        /**
         * Groups a peer id, a peer ip and a state, whose default is 0 rather than -1. It has no
         * toString, so ArgBean's toString prints it in Object's form of class name and hash code.
         */
        public static class TalkInfoBean {

            private String peerId;
            private String peerIp;
            private int state;

            public String getPeerId() {
                return peerId;
            }

            public String getPeerIp() {
                return peerIp;
            }

            public int getState() {
                return state;
            }

            public void setPeerId(String peerId) {
                this.peerId = peerId;
            }

            public void setPeerIp(String peerIp) {
                this.peerIp = peerIp;
            }

            public void setState(int state) {
                this.state = state;
            }
        }

        /**
         * Lists most ArgBean fields but leaves out vipItemStatus, deviceType,
         * playingPrivilegeStatus and time, so these four never appear in the text. A null String
         * field prints inside quotes, for example name='null'.
         */
        @Override
        public String toString() {
            return "ArgBean{" +
                    "name='" + name + '\'' +
                    ", source=" + source +
                    ", album='" + album + '\'' +
                    ", artist='" + artist + '\'' +
                    ", duration=" + duration +
                    ", playTime=" + playTime +
                    ", mode=" + mode +
                    ", volume=" + volume +
                    ", bass=" + bass +
                    ", treb=" + treb +
                    ", eq=" + eq +
                    ", playMode=" + playMode +
                    ", buffering=" + buffering +
                    ", download=" + download +
                    ", picUrl='" + picUrl + '\'' +
                    ", mute=" + mute +
                    ", id=" + id +
                    ", like=" + like +
                    ", party=" + party +
                    ", peerIp='" + peerIp + '\'' +
                    ", peerId='" + peerId + '\'' +
                    ", broadcast=" + broadcast +
                    ", playerInfo=" + playerInfo +
                    ", partyInfo=" + partyInfo +
                    ", talkInfo=" + talkInfo +
                    ", version=" + version +
                    ", type=" + type +
                    ", state=" + state +
                    ", updateVersion=" + updateVersion +
                    '}';
        }
    }
}
