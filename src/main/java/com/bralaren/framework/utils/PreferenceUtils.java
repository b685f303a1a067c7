/*
 * Reads and writes single values in the default shared preferences of the application from
 * BaseApplication.get(). Each call fetches the preferences afresh, and each put is its own edit.
 */
package com.bralaren.framework.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bralaren.framework.BaseApplication;

/**
 * The app's default shared preferences.
 */
public class PreferenceUtils {

	private static SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(BaseApplication.get());
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	/**
	 * A missing key reads as 0.
	 */
	public static int getInt(String key) {
		return getInt(key, 0);
	}

	public static int getInt(String key, int defValue) {
		return getPreferences().getInt(key, defValue);
	}

	public static String getString(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// read right after sees the new value but a disk failure is not reported.
		getPreferences().edit().putBoolean(key, value).apply();
	}

	public static void putInt(String key, int value) {
		getPreferences().edit().putInt(key, value).apply();
	}

	public static void putString(String key, String value) {
		getPreferences().edit().putString(key, value).apply();
	}
}
