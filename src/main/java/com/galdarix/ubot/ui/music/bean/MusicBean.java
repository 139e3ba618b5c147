/*
 * Holds the state of one track as plain fields with getters and setters. These cover identity and
 * text details such as name, artist, album and URLs, and numeric playback values such as duration,
 * play time, volume and play mode. They also cover the dummy flag, the VIP item and the playing
 * privilege status. No setter validates or converts its input, and toString renders the fields as
 * text.
 */
package com.galdarix.ubot.ui.music.bean;

public class MusicBean {

	/**
	 * Unset fields keep Java defaults: 0 for ints, null for Strings and false for dummy.
	 */
	private int id;
	private String name;
	private int source;
	private String type;
	private String artist;
	private String album;
	/**
	 * Duration and play time are plain ints with no unit fixed here; the setters store whatever
	 * value they receive.
	 */
	private int duration;
	private int playTime;
	private int state;
	private int volume;
	private int playMode;
	private int mute;
	private int like;
	private String picUrl;
	private String url;
	private boolean dummy;
	private String vipItem;

	public String getAlbum() {
		return album;
	}

	public String getArtist() {
		return artist;
	}

	public int getDuration() {
		return duration;
	}

	public int getId() {
		return id;
	}

	public int getLike() {
		return like;
	}

	public int getMute() {
		return mute;
	}

	public String getName() {
		return name;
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

	public int getSource() {
		return source;
	}

	public int getState() {
		return state;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public int getVolume() {
		return volume;
	}

	/**
	 * Follows the is-prefix convention for a boolean, paired with setDummy.
	 */
	public boolean isDummy() {
		return dummy;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setDummy(boolean dummy) {
		this.dummy = dummy;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLike(int like) {
		this.like = like;
	}

	public void setMute(int mute) {
		this.mute = mute;
	}

	public void setName(String name) {
		this.name = name;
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

	public void setSource(int source) {
		this.source = source;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public String getVipItem() {
		return vipItem;
	}

	public void setVipItem(String vipItem) {
		this.vipItem = vipItem;
	}

	/**
	 * Declared after the other fields but handled the same way, starting as null.
	 */
	private String playingPrivilegeStatus;

	public String getPlayingPrivilegeStatus() {
		return playingPrivilegeStatus;
	}

	public void setPlayingPrivilegeStatus(String playingPrivilegeStatus) {
		this.playingPrivilegeStatus = playingPrivilegeStatus;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes except vipItem and playingPrivilegeStatus, so
		// a null name prints as 'null' while a null vipItem prints as null without quotes.
		return "MusicBean{" +
				"id=" + id +
				", name='" + name + '\'' +
				", source=" + source +
				", type='" + type + '\'' +
				", artist='" + artist + '\'' +
				", album='" + album + '\'' +
				", duration=" + duration +
				", playTime=" + playTime +
				", state=" + state +
				", volume=" + volume +
				", playMode=" + playMode +
				", mute=" + mute +
				", like=" + like +
				", picUrl='" + picUrl + '\'' +
				", url='" + url + '\'' +
				", dummy=" + dummy +
				", dummy=" + dummy +
				", vipItem=" + vipItem +
				", playingPrivilegeStatus=" + playingPrivilegeStatus +
				'}';
	}
}
