/*
 * Walks external storage depth first and reports each file ending in .apk or .gpk with its length.
 */
package com.jaldara.gamehelper.installer.scan.packscan;

import android.content.Context;
import android.os.Environment;

import com.jaldara.gamehelper.clean.iscan.IScan;

import java.io.File;

/**
 * Finds the package files (.apk, .gpk) under external storage. cancel stops a scan under way.
 */
public class FastPackScaner implements IScan {

	private volatile boolean canceled;

	@Override
	public void scan(Context context, OnFoundListener listener) {
		canceled = false;
		scan(Environment.getExternalStorageDirectory(), listener);
	}

	private void scan(File dir, OnFoundListener listener) {
		File[] files = dir.listFiles();
		// listFiles gives null for a folder that can't be read, and such a folder is skipped.
		if (files == null) return;
		for (File file : files) {
			// Checked before every entry at every depth, so a cancel unwinds the whole recursion
			// at the next entry.
			if (canceled) return;
			String name = file.getName().toLowerCase();
			if (file.isDirectory()) {
				scan(file, listener);
			} else if (name.endsWith(".apk") || name.endsWith(".gpk")) {
				listener.onFound(file, file.length());
			}
		}
	}

	@Override
	public void cancel() {
		canceled = true;
	}
}
