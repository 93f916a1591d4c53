/*
 * Reads and writes strings in the private preferences file named merchant; a missing key yields
 * the caller's default.
 */
package com.galverix.merchant.support.util;

import android.content.Context;

/**
 * String settings of the app, kept in one preferences file.
 */
public class SharedUtil {
	private static final String FILE_NAME = "merchant";

	public static String getShared(Context context, String key, String defValue) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void putShared(Context context, String key, String value) {
		// apply writes to disk in the background, but getShared sees the new value at once.
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
