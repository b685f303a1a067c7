/*
 * Lazily created singleton whose theme name starts as "default"; there is no setter, so the name
 * never changes.
 */
package com.bralaren.framework.manager;

/**
 * Holds the name of the current theme; views read it when they apply their theme.
 */
public class ThemeManager {
	private static ThemeManager sInstance;
	private String mTheme = "default";

	public static synchronized ThemeManager get() {
		if (sInstance == null) {
			sInstance = new ThemeManager();
		}
		return sInstance;
	}

	public String getTheme() {
		return mTheme;
	}
}
