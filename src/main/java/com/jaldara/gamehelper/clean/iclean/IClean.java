/*
 * Contract of the cleaners that CleanFragment drives one file at a time. CleanImpl is the
 * recursive, deleting one.
 */
package com.jaldara.gamehelper.clean.iclean;

import java.io.File;

/**
 * Deletes what a scan found. clean blocks and gives the bytes removed; stop(true) makes it give up
 * before its next file, stop(false) lets it work again.
 */
public interface IClean {

	long clean(File file);

	void stop(boolean stop);
}
