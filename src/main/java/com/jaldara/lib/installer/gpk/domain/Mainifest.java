/*
 * Immutable result of InstallManagerImpl.parseGPK. Name, version and package come from
 * manifest.properties and are null when a key is missing. The icon is decoded from icon.png, and
 * appSize is the .gpk file's length in bytes.
 */
package com.jaldara.lib.installer.gpk.domain;

import android.graphics.Bitmap;

public class Mainifest {

	private final String appName, versionName, packageName;
	private final Bitmap icon;
	private final long appSize;

	public Mainifest(String appName, Bitmap icon, long appSize, String versionName,
			String packageName) {
		this.appName = appName;
		this.icon = icon;
		this.appSize = appSize;
		this.versionName = versionName;
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public long getAppSize() {
		return appSize;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getPackageName() {
		return packageName;
	}
}
