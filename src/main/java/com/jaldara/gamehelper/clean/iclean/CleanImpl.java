/*
 * Deletes a folder's contents before the folder itself and sums the bytes of the files actually
 * deleted. For example, a folder with files of 10 and 20 bytes returns 30.
 */
package com.jaldara.gamehelper.clean.iclean;

import java.io.File;

/**
 * Deletes a file or a folder with all it holds.
 */
public class CleanImpl implements IClean {

	private volatile boolean stop;

	@Override
	public long clean(File file) {
		if (stop) return 0;
		File[] files = file.listFiles();
		if (files == null) {
			long length = file.length();
			return file.delete() ? length : 0;
		}
		long size = 0;
		for (File f : files) size += clean(f);
		file.delete();
		return size;
	}

	@Override
	public void stop(boolean stop) {
		this.stop = stop;
	}
}
