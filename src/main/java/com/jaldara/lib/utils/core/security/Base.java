/*
 * Encodes bytes as a single Base64 line; NO_WRAP leaves out line breaks.
 */
package com.jaldara.lib.utils.core.security;

import android.util.Base64;

public class Base {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
