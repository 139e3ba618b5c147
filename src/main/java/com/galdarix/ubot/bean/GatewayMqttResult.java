/*
 * Holds a result string and a message from a gateway reply, with isSuccess reducing the result to
 * a boolean.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;

public class GatewayMqttResult implements Serializable{

	private static final long serialVersionUID = -4282700065359096355L;
	
	private String result;
	private String msg;
	
	public String getMsg() {
		return msg;
	}
	public String getResult() {
		return result;
	}
	/**
	 * Returns true only for exactly "success", case-sensitive; a null result makes the equals call
	 * throw NullPointerException.
	 */
	public boolean isSuccess(){
		if(this.result.equals("success"))
			return true;
		else
			return false;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
