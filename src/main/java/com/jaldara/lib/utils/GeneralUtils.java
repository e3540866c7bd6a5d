/*
 * Tells whether external storage is mounted by comparing its current state with MEDIA_MOUNTED.
 */
package com.jaldara.lib.utils;

import android.os.Environment;

public class GeneralUtils {

	public static boolean isSDCardMouted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
