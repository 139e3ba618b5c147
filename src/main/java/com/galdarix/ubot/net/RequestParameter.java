/*
 * Name and value pair; the value stays an Object, so JSON gets it raw and query or form bodies get
 * its string form.
 */
package com.galdarix.ubot.net;

public class RequestParameter {

	private String name;
	private Object value;

	public RequestParameter(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the value
	 */
	public Object getValue() {
		return value;
	}

}
