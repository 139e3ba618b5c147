/*
 * Holds a call string, a tag string and a nested ArgBean payload. That payload holds a MusicBean
 * and two small holders for talk and party details. Every class here is a mutable holder: each
 * getter returns the field as last set and each setter replaces it, with no checks, copies or
 * derived values. Unset fields keep Java defaults, so object fields read null and int fields read
 * 0 until a setter runs.
 */
package com.galdarix.ubot.ui.yodar.beans.bean;

import com.galdarix.ubot.ui.music.bean.MusicBean;

public class ChannelInfoBean {

    /**
     * Null until setArg runs; getArg returns this same object, so changes made through it show up
     * here.
     */
    private ArgBean arg;
    private String call;
    private String tag;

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

    public void setCall(String call) {
        this.call = call;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * This ArgBean shares its simple name with the nested ArgBean types of the other classes in
     * this package, but they are unrelated. Code that uses more than one must qualify each by its
     * outer class.
     */
    public static class ArgBean {

        private String name;
        private int party;
        private PartyInfoBean partyInfo;
        /**
         * Stored by reference, so the MusicBean passed to setPlayerInfo is the one getPlayerInfo
         * returns.
         */
        private MusicBean playerInfo;
        private int source;
        /**
         * Kept apart from the state fields in TalkInfoBean and PartyInfoBean; the three are stored
         * independently and nothing keeps them in step.
         */
        private int state;
        private TalkInfoBean talkInfo;

        public String getName() {
            return name;
        }

        public int getParty() {
            return party;
        }

        public PartyInfoBean getPartyInfo() {
            return partyInfo;
        }

        public MusicBean getPlayerInfo() {
            return playerInfo;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setParty(int party) {
            this.party = party;
        }

        public void setPartyInfo(PartyInfoBean partyInfo) {
            this.partyInfo = partyInfo;
        }

        public void setPlayerInfo(MusicBean playerInfo) {
            this.playerInfo = playerInfo;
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


        /**
         * Holds peerId, peerIp and state as plain values; nothing checks the format of the IP
         * string.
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
         * Wraps a single int state; if it was never set on ArgBean, getPartyInfo returns null, not
         * a holder with state 0.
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
    }
}
