/*
 * Keeps a list of Hisline entries, each a pair of login and logout times, plus a marker string
 * that nothing in this class reads or interprets.
 */
package com.galdarix.ubot.camera.result;

import java.io.Serializable;
import java.util.List;

/**
 * @title: 登陆登出记录
 */
public class HistoryResult implements Serializable {

    private List<Hisline> items;

    private String marker;

    public List<Hisline> getItems() {
        return items;
    }

    public String getMarker() {
        return marker;
    }

    public void setItems(List<Hisline> items) {
        this.items = items;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public static class Hisline {
        /**
         * Both times are primitive longs, so an entry whose time was never set reads as 0 rather
         * than null; this code does not fix their unit.
         */
        private long loginAt;
        private long loginoutAt;

        public long getLoginAt() {
            return loginAt;
        }

        public long getLoginoutAt() {
            return loginoutAt;
        }

        public void setLoginAt(long loginAt) {
            this.loginAt = loginAt;
        }

        public void setLoginoutAt(long loginoutAt) {
            this.loginoutAt = loginoutAt;
        }
    }
}
