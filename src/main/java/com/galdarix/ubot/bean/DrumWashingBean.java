/*
 * Holds the state of a drum washer's control screen, mostly as String fields: start, pause and
 * power commands, wash and dry choices, appointment and reminder settings, plus two int indexes.
 * Fields are private and reached only through plain getters and setters that store values as
 * given. The class implements Serializable, so an instance can be passed in Java serialized form.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;

public class DrumWashingBean implements Serializable{
	
	/**
	 * start, pause, on and off are four independent strings; the class does not tie them together,
	 * so setting one leaves the others as they were.
	 */
	private String start;
	
	private String pause;
	
	private String on;
	
	private String off;
	
	
	/**
	 * tag is an opaque String that is only stored and returned.
	 */
	private String tag;
	
	/**
	 * dry_time
	 */
	private String dry;
	
	
	/**
	 * 解锁
	 */
	private String unlock;
	
	/**
	 * 解锁关闭
	 */
	private String unlockClose;
	
	/**
	 * 自动加注开关
	 */
	private String detergentAutoOpen;
	
	/**
	 * 自动加注开关
	 */
	private String detergentAutoClose;

	
	/**
	 * 智能洗
	 */
	private String wash;
	
	/**
	 * wash_speed
	 */
	private String speed;
	
	/**
	 * water_tem
	 */
	private String waterTem;
	
	/**
	 * 锁止开关
	 */
	private String lock;
	
	/**
	 * endDry, like chance below, gets no further handling in this class and is null until set.
	 */
	private String endDry;
	
	/**
	 * 预约开关
	 */
	private String appointment;
	/**
	 * 预约时间
	 */
	private String appointmentTime;
	
	/**
	 * 自动加注开关
	 */
	private String softenerAutoOpen;
	
	/**
	 * 自动加注开关
	 */
	private String softenerAutoClose;
	
	/**
	 * show 隐藏
	 */
	private String showHides;
	
	/**
	 *  timeMinitue
	 */
	private String timeMinitue;
	
	/**
	 * timeHour
	 */
	private String timeHour;
	
	/**
	 * end_remind_onhour
	 */
	private String endOnhourRemind;
	/**
	 * end_remind_shake
	 */
	private String endShake;
	
	/**
	 *  end_remind_cancle
	 */
	private String endCancle;
	
	/**
	 * dry_status
	 */
	private int indexDry;
	/**
	 *  wash_status 
	 */
	private int indexWash;
	
	private String chance;
	
	
	public String getAppointment() {
		return appointment;
	}

	public String getAppointmentTime() {
		return appointmentTime;
	}

	public String getChance() {
		return chance;
	}
	
	public String getDetergentAutoClose() {
		return detergentAutoClose;
	}
	
	public String getDetergentAutoOpen() {
		return detergentAutoOpen;
	}
	
	public String getDry() {
		return dry;
	}
	
	public String getEndCancle() {
		return endCancle;
	}
	
	public String getEndDry() {
		return endDry;
	}
	
	public String getEndOnhourRemind() {
		return endOnhourRemind;
	}
	
	public String getEndShake() {
		return endShake;
	}
	
	/**
	 * indexDry and indexWash are ints, so they read 0 before any setter runs, which a caller
	 * cannot tell apart from an explicit 0.
	 */
	public int getIndexDry() {
		return indexDry;
	}
	
	public int getIndexWash() {
		return indexWash;
	}
	
	public String getLock() {
		return lock;
	}
	
	public String getOff() {
		return off;
	}
	
	public String getOn() {
		return on;
	}
	
	public String getPause() {
		return pause;
	}
	/**
	 * showHides is stored as text, not a boolean, and any string is accepted as given.
	 */
	public String getShowHides() {
		return showHides;
	}

	public String getSoftenerAutoClose() {
		return softenerAutoClose;
	}
	public String getSoftenerAutoOpen() {
		return softenerAutoOpen;
	}
	
	public String getSpeed() {
		return speed;
	}
	
	public String getStart() {
		return start;
	}
	
	public String getTag() {
		return tag;
	}
	
	/**
	 * Hour and minute are kept as two separate strings, so a time of 1 h 30 min is held as "1" and
	 * "30", and any combining is left to callers.
	 */
	public String getTimeHour() {
		return timeHour;
	}
	/**
	 * The accessor spelling timeMinitue, like endCancle, is part of the bean property name, so
	 * renaming the method changes the property that name-based mapping sees.
	 */
	public String getTimeMinitue() {
		return timeMinitue;
	}
	public String getUnlock() {
		return unlock;
	}

	/**
	 * unlockClose sits beside unlock as a second string rather than as a flag on it; the same
	 * Open/Close split appears for detergent and softener.
	 */
	public String getUnlockClose() {
		return unlockClose;
	}
	public String getWash() {
		return wash;
	}
	
	public String getWaterTem() {
		return waterTem;
	}
	/**
	 * Setters store the given reference without copying or checking, so passing null resets a
	 * field.
	 */
	public void setAppointment(String appointment) {
		this.appointment = appointment;
	}
	
	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}
	public void setChance(String chance) {
		this.chance = chance;
	}
	public void setDetergentAutoClose(String detergentAutoClose) {
		this.detergentAutoClose = detergentAutoClose;
	}
	
	public void setDetergentAutoOpen(String detergentAutoOpen) {
		this.detergentAutoOpen = detergentAutoOpen;
	}
	
	public void setDry(String dry) {
		this.dry = dry;
	}
	public void setEndCancle(String endCancle) {
		this.endCancle = endCancle;
	}
	
	public void setEndDry(String endDry) {
		this.endDry = endDry;
	}
	
	public void setEndOnhourRemind(String endOnhourRemind) {
		this.endOnhourRemind = endOnhourRemind;
	}
	
	public void setEndShake(String endShake) {
		this.endShake = endShake;
	}
	
	public void setIndexDry(int indexDry) {
		this.indexDry = indexDry;
	}
	
	public void setIndexWash(int indexWash) {
		this.indexWash = indexWash;
	}
	
	public void setLock(String lock) {
		this.lock = lock;
	}
	
	public void setOff(String off) {
		this.off = off;
	}
	
	public void setOn(String on) {
		this.on = on;
	}
	
	public void setPause(String pause) {
		this.pause = pause;
	}
	public void setShowHides(String showHides) {
		this.showHides = showHides;
	}
	public void setSoftenerAutoClose(String softenerAutoClose) {
		this.softenerAutoClose = softenerAutoClose;
	}
	public void setSoftenerAutoOpen(String softenerAutoOpen) {
		this.softenerAutoOpen = softenerAutoOpen;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setTimeHour(String timeHour) {
		this.timeHour = timeHour;
	}
	public void setTimeMinitue(String timeMinitue) {
		this.timeMinitue = timeMinitue;
	}
	public void setUnlock(String unlock) {
		this.unlock = unlock;
	}
	public void setUnlockClose(String unlockClose) {
		this.unlockClose = unlockClose;
	}
	public void setWash(String wash) {
		this.wash = wash;
	}
	public void setWaterTem(String waterTem) {
		this.waterTem = waterTem;
	}
	
	
	
	
	
	
}
