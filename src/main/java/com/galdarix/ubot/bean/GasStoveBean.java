/*
 * Describes a two-burner gas stove as parallel left and right String settings (fire level,
 * temperature, dry flag and time), plus a power state and a work status. All fields are private,
 * with plain accessors that store and return values unchanged, and the class is Serializable.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;

public class GasStoveBean implements Serializable{
	
	/**
	 * left_fire_level 左火力等级
	 */
	private String left_fire_level;
	
	/**
	 * left_tem 左灶温度 
	 */
	private String left_tem;
	
	/**
	 * left_tem_dry 左灶烘干
	 */
	private String left_tem_dry;
	
	/**
	 * left_dry_time  左灶时间
	 */
	private String left_time;
	
	/**
	 * on_off 开机/关机
	 */
	private String onOff;
	
	/**
	 * right_fire_level 右火力等级
	 */
	private String right_fire_level;
	
	/**
	 * right_tem 右灶温度
	 */
	private String right_tem;
	
	/**
	 * right_tem_dry 右灶烘干
	 */
	private String right_tem_dry;
	
	/**
	 * right_dry_time 右灶时间
	 */
	private String right_time;
	
	/**
	 * work_status 工作状态
	 */
	private String work_statu;

	/**
	 * Snake_case field names carry into the accessor names, so getLeft_fire_level maps to the
	 * property left_fire_level under JavaBeans naming; onOff is the only camelCase field.
	 */
	public String getLeft_fire_level() {
		return left_fire_level;
	}

	public String getLeft_tem() {
		return left_tem;
	}

	public String getLeft_tem_dry() {
		return left_tem_dry;
	}

	public String getLeft_time() {
		return left_time;
	}

	public String getOnOff() {
		return onOff;
	}

	/**
	 * Right-side fields mirror the left ones one for one but are independent, so updating one side
	 * never changes the other.
	 */
	public String getRight_fire_level() {
		return right_fire_level;
	}
	public String getRight_tem() {
		return right_tem;
	}

	public String getRight_tem_dry() {
		return right_tem_dry;
	}

	public String getRight_time() {
		return right_time;
	}

	/**
	 * work_statu is returned as stored; its value is never checked against any set of states.
	 */
	public String getWork_statu() {
		return work_statu;
	}

	public void setLeft_fire_level(String left_fire_level) {
		this.left_fire_level = left_fire_level;
	}

	public void setLeft_tem(String left_tem) {
		this.left_tem = left_tem;
	}

	public void setLeft_tem_dry(String left_tem_dry) {
		this.left_tem_dry = left_tem_dry;
	}

	public void setLeft_time(String left_time) {
		this.left_time = left_time;
	}

	public void setOnOff(String onOff) {
		this.onOff = onOff;
	}

	public void setRight_fire_level(String right_fire_level) {
		this.right_fire_level = right_fire_level;
	}

	public void setRight_tem(String right_tem) {
		this.right_tem = right_tem;
	}

	public void setRight_tem_dry(String right_tem_dry) {
		this.right_tem_dry = right_tem_dry;
	}

	public void setRight_time(String right_time) {
		this.right_time = right_time;
	}

	public void setWork_statu(String work_statu) {
		this.work_statu = work_statu;
	}

}
