package net.weldetra.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * The pattern gives nineteen characters in 24-hour time, zero-padded, in the default time
	 * zone. SimpleDateFormat is not thread-safe, so this shared one is used by one thread at a
	 * time.
	 */
	static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static String getCurrentTimeStr() {
		long time = System.currentTimeMillis();
		
		return String.valueOf(time);
	}
	
	public static synchronized String getFormatCurrentTimeStr() {
		long time = System.currentTimeMillis();
		
		return format.format(new Date(time));
	}
	
	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}
	
}
