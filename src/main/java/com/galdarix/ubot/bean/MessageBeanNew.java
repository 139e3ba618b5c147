/*
 * Carries one message record as plain fields: a numeric id, plus strings for creation time, MAC,
 * telephone, name, type, value, content, content URL and messageAos. Each getter and setter reads
 * or writes its field directly, with no checks or conversion.
 */
package com.galdarix.ubot.bean;

public class MessageBeanNew {

	/**
	 * Kept as text, so any date parsing or formatting is left to the caller.
	 */
	private String createTime;
	/**
	 * Primitive int, so an unset id reads as 0 rather than null, while every other field stays
	 * null until it is set.
	 */
	private int id;
	private String mac;
	private String messageAos;
	private String messageContent;
	private String messageContentUrl;
	private String messageName;
	private String messageType;
	private String messageVal;
	private String tel;

	public String getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public String getMac() {
		return mac;
	}

	public String getMessageAos() {
		return messageAos;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public String getMessageContentUrl() {
		return messageContentUrl;
	}

	public String getMessageName() {
		return messageName;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getMessageVal() {
		return messageVal;
	}

	public String getTel() {
		return tel;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setMessageAos(String messageAos) {
		this.messageAos = messageAos;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setMessageContentUrl(String messageContentUrl) {
		this.messageContentUrl = messageContentUrl;
	}

	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setMessageVal(String messageVal) {
		this.messageVal = messageVal;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
