/*
 * One song row in the scene song picker, holding id, name, artist, address and a selection flag
 * that the list toggles.
 */
package com.galdarix.ubot.bean;

/**
 * 悠达场景选歌列表中的一首歌：歌曲 id、名称、歌手、地址及是否选中。
 */
public class YodarIFTTTMusicListBean {

    private String musicId;
    private String name;
    private String artist;
    private String url;
    private boolean selected;

    public String getMusicId() {
        return musicId;
    }

    /**
     * Takes an int but stores its decimal text, so setMusicId(42) makes getMusicId return "42"; no
     * setter accepts a string id.
     */
    public void setMusicId(int musicId) {
        this.musicId = String.valueOf(musicId);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Prints only id, name and artist; url and selected are left out.
     */
    @Override
    public String toString() {
        return "YodarIFTTTMusicListBean{musicId='" + musicId + "', name='" + name + "', artist='" + artist + "'}";
    }
}
