// Stand-in for Umeng analytics: see README. It sends nothing; events go to the log, and there
// are no online parameters.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	/**
	 * Does nothing, whereas Umeng's onResume and onPause record sessions.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String event) {
		Log.i("MobclickAgent", event);
	}

	public static String getConfigParams(Context context, String key) {
		return null;
	}
}
