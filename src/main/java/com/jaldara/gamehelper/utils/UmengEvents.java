/*
 * String names sent as analytics events. Changing a value makes it count as a different event.
 */
package com.jaldara.gamehelper.utils;

/**
 * Analytics event names.
 */
public class UmengEvents {
	public static final String EVENT_START_SCAN = "start_scan",
	EVENT_START_SCAN_AGAIN = "start_scan_again",
	EVENT_STOP_SCAN = "stop_scan",
	EVENT_CLEAN_ALL = "clean_all",
	EVENT_SAVEFILE_1 = "savefile_1",
	EVENT_CLICK_INDEX_UNINSTALL = "click_index_uninstall",
	EVENT_CLICK_INDEX_INSTALL = "click_index_install";
}
