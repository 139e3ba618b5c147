/*
 * Throws a RuntimeException when a reference is null, using the first given message if there is
 * one and ignoring the rest.
 */
package com.espressif.iot.esptouch.util;

public class CheckUtils {
	public static void checkNotNull(Object reference, String... messages) {
		if (reference == null) {
			throwException(messages);
		}
	}

	private static void throwException(String... messages) {
		if (messages != null && messages.length > 0) {
			throw new RuntimeException(messages[0]);
		} else {
			throw new RuntimeException();
		}
	}
}
