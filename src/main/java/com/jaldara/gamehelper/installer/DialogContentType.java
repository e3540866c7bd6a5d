package com.jaldara.gamehelper.installer;

/**
 * Outcome InstallDialog reports: INSTALLING once the .apk was extracted, FAILED otherwise.
 */
public enum DialogContentType {
	INSTALLING, FAILED
}
