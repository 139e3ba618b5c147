package com.galdarix.ubot.ui.music.bean;

/**
 * One entry of the sleep-timer list: the label shown and the delay as "HH:mm:ss".
 */
public class MusicTimerListBean {

	private String name;
	private String time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
