/*
 * Immutable record that GameDataDao builds from the keys "title", "packageName" and "dataPath".
 * GameDataScanImpl resolves dataPath under external storage and checks whether packageName is
 * installed.
 */
package com.jaldara.gamehelper.clean.domain;

/** A game of the dictionary and its data folder, relative to the external storage root. */
public class GameDataDicItem {

	private final String title;
	private final String packageName;
	private final String dataPath;

	public GameDataDicItem(String title, String packageName, String dataPath) {
		this.title = title;
		this.packageName = packageName;
		this.dataPath = dataPath;
	}

	public String getTitle() {
		return title;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDataPath() {
		return dataPath;
	}
}
