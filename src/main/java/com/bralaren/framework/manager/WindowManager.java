/*
 * Lazily created singleton with no state of its own. Every call reads fresh values from
 * BaseApplication's resources, so nothing is cached between calls.
 */
package com.bralaren.framework.manager;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.bralaren.framework.BaseApplication;

/**
 * Screen and status bar sizes in pixels, read from the application's resources.
 */
public class WindowManager {
	private static WindowManager sInstance;

	public static synchronized WindowManager get() {
		if (sInstance == null) {
			sInstance = new WindowManager();
		}
		return sInstance;
	}

	/**
	 * 状态栏高度 系统没有提供时返回0
	 */
	public float getStatusBarHeight() {
		Resources res = BaseApplication.get().getResources();
		// The platform's dimension is looked up by name at runtime, and an id of 0 means it does
		// not exist.
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id != 0 ? res.getDimension(id) : 0;
	}

	public int getScreenHeight() {
		// Pixel sizes as the application's DisplayMetrics report them.
		return getDisplayMetrics().heightPixels;
	}

	public int getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	private DisplayMetrics getDisplayMetrics() {
		return BaseApplication.get().getResources().getDisplayMetrics();
	}
}
