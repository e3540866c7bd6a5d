/*
 * A one-value status that ManagerBean's constructor accepts.
 */
package com.jaldara.lib.manager;

public enum DownloadStatus {
	NULL
}
