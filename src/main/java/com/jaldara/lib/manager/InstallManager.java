/*
 * parseGPK reads a package's details without extracting it. installGPK extracts the package and
 * returns the file that installApk expects, so installing takes those two calls in that order.
 */
package com.jaldara.lib.manager;

import com.jaldara.lib.installer.gpk.domain.Mainifest;

import java.io.File;

/**
 * GPK: a zip of manifest.properties (appName, packageName, versionName), icon.png, the game's
 * .apk at the top, and data files under data/ that go to the same paths on external storage.
 */
public interface InstallManager {

	Mainifest parseGPK(ManagerBean bean) throws Exception;

	/** Copies the data files out and returns the extracted .apk. */
	File installGPK(String path) throws Exception;

	void installApk(File apk);
}
