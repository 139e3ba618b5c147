/*
 * Pairs a list of MessageBeanNew records with a message count that is held as text rather than as
 * a number.
 */
package com.galdarix.ubot.bean;

import java.util.ArrayList;
import java.util.List;

public class MessagePageBean {
	private List<MessageBeanNew> messages;
	private String msgCount;

	public List<MessageBeanNew> getMessages() {
		// Lazily creates an empty list, so this getter never returns null, even after
		// setMessages(null).
		if (messages == null) {
			messages = new ArrayList<>();
		}

		return messages;
	}

	public String getMsgCount() {
		return msgCount;
	}

	public void setMessages(List<MessageBeanNew> messages) {
		this.messages = messages;
	}

	public void setMsgCount(String msgCount) {
		this.msgCount = msgCount;
	}
}
