/*
 * Carries one row of the now-playing list: title, singer, numeric id, type, VIP status and
 * privilege status, each read and written through plain accessors.
 */
package com.galdarix.ubot.ui.music.bean;

/**
 * 正在播放列表实体数据
 *
 */

public class MusicPlayingListBean {
    /**
     * MusicPlayingListAdapter calls getMusciName and reads its length, so rows shown there need a
     * non-null value.
     */
    private String musciName;

    private String singerName;

    private int musicId;

    /**
     * The adapter compares this against the VIP constant with the constant on the left, so null
     * simply shows no badge.
     */
    private String vipStatus;

    private String type;

    private String privilegeStatus;

    public String getMusciName() {
        return musciName;
    }

    public int getMusicId() {
        return musicId;
    }

    public String getPrivilegeStatus() {
        return privilegeStatus;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getType() {
        return type;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setMusciName(String musciName) {
        this.musciName = musciName;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setPrivilegeStatus(String privilegeStatus) {
        this.privilegeStatus = privilegeStatus;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }
}
