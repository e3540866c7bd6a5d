/*
 * Holds the dictionary server's base address, read once at class load; tests assign the public
 * field directly.
 */
package com.jaldara.lib.utils.constants;

public class Paths {

	/** Root of the dictionary server (stubs/dicserver); set it with -Dmzw.general=URL. */
	public static String PATH_PREFIX_GENERAL = System.getProperty("mzw.general", "http://127.0.0.1:8088");
}
