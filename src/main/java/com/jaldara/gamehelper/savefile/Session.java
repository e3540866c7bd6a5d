/*
 * Stores the application context, not the context passed in. appContext is null until initSession
 * runs.
 */
package com.jaldara.gamehelper.savefile;

import android.content.Context;

/** Set up first at start: keeps the application context. */
public class Session {

	public static Context appContext;

	public static void initSession(Context context) {
		appContext = context.getApplicationContext();
	}
}
