/*
 * Wraps the item that InstallManager.parseGPK reads. InstallManagerImpl casts that item to
 * GameItem.
 */
package com.jaldara.lib.manager;

/** Only the item is read. */
public class ManagerBean {

	private final Object item;

	public ManagerBean(int type, DownloadStatus status, Object item) {
		this.item = item;
	}

	public Object getItem() {
		return item;
	}
}
