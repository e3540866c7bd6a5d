/*
 * Mutable game record in which only savePath can be read back. InstallManagerImpl.parseGPK takes
 * savePath as the .gpk location when the item is wrapped in a ManagerBean.
 */
package com.jaldara.lib.datainterface.domain;

public class GameItem {

	private String savePath, iconpath, title, background, packagename;
	private int appid;

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
}
