/*
 * Mutable holder for the package shown by InstallDialog. Name, size in bytes, version name and
 * icon fill the dialog, and savePath is the .gpk that installGPK extracts.
 */
package com.jaldara.gamehelper.installer.domain;

import android.graphics.drawable.Drawable;

public class InstallPackage {

	/**
	 * Fields stay null or 0 until set, and the dialog shows whatever was set.
	 */
	private String name, savePath, versionName;
	private long size;
	private int type;
	private Drawable icon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
}
