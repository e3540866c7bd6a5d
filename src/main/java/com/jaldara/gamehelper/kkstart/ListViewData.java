/*
 * Six resource ids fixed at construction. getTitlebelow returns below and getImageView returns
 * image, so the getter names don't all match the fields.
 */
package com.jaldara.gamehelper.kkstart;

/**
 * One game row of GameloftPage: resource ids of its strings and drawables.
 */
public class ListViewData {

	/**
	 * Each value is an R id, to be resolved against the app's resources.
	 */
	private int title, below, body, icon, image, download;

	public ListViewData(int title, int below, int body, int icon, int image, int download) {
		this.title = title;
		this.below = below;
		this.body = body;
		this.icon = icon;
		this.image = image;
		this.download = download;
	}

	public int getTitle() {
		return title;
	}

	public int getTitlebelow() {
		return below;
	}

	public int getBody() {
		return body;
	}

	public int getIcon() {
		return icon;
	}

	public int getImageView() {
		return image;
	}

	public int getDownload() {
		return download;
	}
}
