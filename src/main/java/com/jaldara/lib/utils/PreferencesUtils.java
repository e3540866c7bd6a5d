/*
 * Saves a boolean under a key in the private preferences file named prefs; apply writes it to disk
 * in the background.
 */
package com.jaldara.lib.utils;

import android.content.Context;

public class PreferencesUtils {

	public static void savePrefBoolean(Context context, String key, boolean value) {
		context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
				.putBoolean(key, value).apply();
	}
}
