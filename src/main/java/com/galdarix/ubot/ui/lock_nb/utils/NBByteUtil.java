/*
 * Turns a decimal number, given as a long or as a numeric string, into a fixed-length byte array
 * that holds one decimal digit per byte, least significant digit first, padded with zeros.
 */
package com.galdarix.ubot.ui.lock_nb.utils;

public class NBByteUtil {
	/**
	 * For example, res 123 with len 5 gives {3,2,1,0,0}. Digits beyond len are dropped, so 123
	 * with len 2 gives {3,2}.
	 */
	public static byte[] longToBytes(long res, int len) {
		int size = 1;
		long tmp = res;
		for (; tmp > 9; size++) {
			tmp /= 10;
		}
		byte[] param = new byte[len];
		for (int i = 0; i < param.length; i++) {
			if (i < size) {
				param[i] = (byte) ((res % 10) & 0xff);
				res /= 10;
			} else {
				param[i] = (byte) 0x00;
			}
		}
		return param;
	}

	public static byte[] stringToBytes(String res, int len) {
		long tmp = 0;
		try {
			tmp = Long.parseLong(res);
		} catch (NumberFormatException e) {
			// non-numeric input is treated as 0
		}
		byte[] temp = longToBytes(tmp, len);
		byte[] param = new byte[len];
		for (int i = 0; i < len; i++) {
			if (i < temp.length) {
				param[i] = (byte) (temp[i] & 0xff);
			} else {
				param[i] = (byte) 0x00;
			}
		}
		return param;
	}
}
