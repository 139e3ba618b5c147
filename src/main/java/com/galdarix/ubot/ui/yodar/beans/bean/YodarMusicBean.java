package com.galdarix.ubot.ui.yodar.beans.bean;

/**
 * A song of a Yodar music host: its name and artist.
 */
public class YodarMusicBean {
    private String name;
    private String artist;

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }
}
