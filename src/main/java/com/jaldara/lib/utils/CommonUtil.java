/*
 * Starts an activity class from an activity, with no extras or flags.
 */
package com.jaldara.lib.utils;

import android.app.Activity;
import android.content.Intent;

public class CommonUtil {

	public static void startActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}
}
