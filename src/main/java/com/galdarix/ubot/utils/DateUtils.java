/*
 * Converts between dates and strings in several fixed patterns, plus a small holder for hour,
 * minute and second. Each method builds a new SimpleDateFormat, so calls share no formatter state.
 * All methods use the device's default time zone and locale.
 */
package com.galdarix.ubot.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	
	public static String getCurrentDate() {	
		Date d = new Date();
		// The pattern zero-pads every field, which is what compareDate relies on.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(d);
	}
	
	public static String getDateToString(Date date) {
		// Separates year, month and day with colons, unlike the dash and slash patterns elsewhere.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy:MM:dd");
		String ss = sf.format(date);
		return ss;
	}
	
	public static String getDateTimeToString(Date date) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String ss = sf.format(date);
		return ss;
	}
	
	public static String getDateToString2(long time) {
		// Takes seconds, not milliseconds; multiplying by 1000 as a long keeps large values from
		// overflowing int.
		Date d = new Date(time * 1000);
		SimpleDateFormat sf = new SimpleDateFormat("MM/dd");
		String ss = sf.format(d);
		return ss;
	}
	
	public static long getStringToDate2(String time) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		// If parsing fails, date keeps this epoch value, so the method returns 0 instead of
		// throwing.
		Date date = new Date(0);
		try {
			date = sf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}
	public static String getLongToTime(long time) {
		Date d = new Date(time * 1000);
		// Two spaces separate the date and the time.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		String ss = sf.format(d);
		return ss;
	}

	/** Hour, minute and second of a time, as numbers without leading zeros ("0" to "59"). */
	public static class DateTime {
		private final String hour;
		private final String minute;
		private final String second;

		public DateTime(String hour, String minute, String second) {
			this.hour = hour;
			this.minute = minute;
			this.second = second;
		}

		public String getHour() {
			return hour;
		}

		public String getMinute() {
			return minute;
		}

		public String getSecond() {
			return second;
		}
	}

	public static DateTime toDateTime(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Values are 24-hour and unpadded: 9:05:07 becomes "9", "5", "7".
		return new DateTime(String.valueOf(c.get(Calendar.HOUR_OF_DAY)), String.valueOf(c.get(Calendar.MINUTE)),
				String.valueOf(c.get(Calendar.SECOND)));
	}

	/** "HH:mm". */
	public static String formatTime(Date date) {
		return new SimpleDateFormat("HH:mm").format(date);
	}

	/** "yyyy-MM-dd HH:mm:ss". */
	public static String formatDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/** Now as "yyyyMMddHHmmss", for file names. */
	public static String getCurrentTimeString() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** Whether the day (yyyy-MM-dd) is on or after the other day. */
	public static boolean compareDate(String day, String otherDay) {
		// A plain string comparison, correct only because zero-padded yyyy-MM-dd text sorts in
		// date order; a day without padding would compare wrongly.
		return day.compareTo(otherDay) >= 0;
	}
}
