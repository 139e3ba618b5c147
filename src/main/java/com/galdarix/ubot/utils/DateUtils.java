package com.galdarix.ubot.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	
	private static SimpleDateFormat sf = null;
	
	public static String getCurrentDate() {	
		Date d = new Date();
		sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(d);
	}
	
	public static String getDateToString(Date date) {
		sf = new SimpleDateFormat("yyyy:MM:dd");
		String ss = sf.format(date);
		return ss;
	}
	
	public static String getDateTimeToString(Date date) {
		sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String ss = sf.format(date);
		return ss;
	}
	
	public static String getDateToString2(long time) {
		Date d = new Date(time * 1000);
		sf = new SimpleDateFormat("MM/dd");
		String ss = sf.format(d);
		return ss;
	}
	
	public static long getStringToDate2(String time) {
		sf = new SimpleDateFormat("yyyy-MM-dd");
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
		sf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		String ss = sf.format(d);
		return ss;
	}
}
