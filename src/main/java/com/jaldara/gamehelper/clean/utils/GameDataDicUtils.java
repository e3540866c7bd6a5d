/*
 * Parses the string in the device's time zone. A new formatter per call avoids sharing
 * SimpleDateFormat's mutable state across threads.
 */
package com.jaldara.gamehelper.clean.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class GameDataDicUtils {

	/** "yyyy-MM-dd HH:mm:ss", local time, to ms; 0 (all) for other text. */
	public static long getTimeStamp(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
