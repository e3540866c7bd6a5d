/*
 * Shared string keys, validation patterns and small integer codes used across the app.
 */
package com.jaldara.gamehelper.config;

public class Constants {
	
	/**
	 * REGULAR_PWD accepts 6 to 17 letters or digits and nothing else, so "abc123" passes while
	 * "abc12" and "abc 123" fail.
	 */
	public static final String 
	PACKAGENAME = "com.kkinstaller.kkhelper",
	REGULAR_MAIL = "[0-9a-zA-Z]+([-+.'][0-9a-zA-Z]+)*@[0-9a-zA-Z]+([-.][0-9a-zA-Z]+)*\\.[0-9a-zA-Z]+([-.][0-9a-zA-Z]+)*",
	REGULAR_PWD = "^[0-9a-zA-Z]{6,17}$",
	SERPATH = "/scaned.ser",//存储路径
	BUNDLE_TYPE = "type",
	INSTALLED_ACTION = "installed",
	INSTALLED_BUNDLE = "bundle",
	MENUKEY = "menu_key",
	CACHETIMEKEY = "cacheTimeKey",
	DIALOGPERKEY = "dialog_key",
	UNINSTALLED_ACTION = "uninstalled";

	/**
	 * Values repeat across groups (BUNDLE_TYPE_INSTALL, TYPE_APK and TYPE_INSTALL are all 1), so a
	 * code only has meaning within its own group.
	 */
	public static final int 
	BUNDLE_TYPE_INSTALL = 1,
	BUNDLE_TYPE_UNINSTALL = 2,
	TYPE_APK = 1,
	TYPE_GPK = 2,
	TYPE_INSTALL = 1,
	TYPE_UNINSTALL = 2,
	MENU_CATEGROY_KEY = 1,
	MENU_TIME_KEY = 2,
	MENU_SIZE_KEY = 3,
	MENU_NAME_KEY = 4;
			
	public static final String update = "update";
	public static final String jaldara_package = "com.jaldara.market";	
}
