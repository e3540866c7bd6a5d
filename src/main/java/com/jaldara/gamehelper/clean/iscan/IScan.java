/*
 * Contract shared by GameDataScanImpl and FastPackScaner. A listener that touches views must post
 * to the main thread itself, as CleanFragment and InstallActivity do.
 */
package com.jaldara.gamehelper.clean.iscan;

import android.content.Context;

import java.io.File;

/**
 * A scanner of junk on storage. scan blocks until all is found or cancel is called, and hands
 * each find to the listener on the scanning thread.
 */
public interface IScan {

	interface OnFoundListener {
		void onFound(File file, long size);
	}

	void scan(Context context, OnFoundListener listener);

	void cancel();
}
