/*
 * Keeps a static reference to the running Application, set in onCreate, together with one
 * per-process configuration that holds the debug flag. get() returns null until onCreate has run,
 * so framework code must not call it any earlier.
 */
package com.bralaren.framework;

import android.app.Application;

/**
 * The running application; framework code reaches the app context through get().
 */
public class BaseApplication extends Application {
	private static BaseApplication sInstance;
	private final BaseConfigure mBaseConfigure = new BaseConfigure();

	public static BaseApplication get() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}

	public BaseConfigure getBaseConfigure() {
		return mBaseConfigure;
	}

	public static class BaseConfigure {
		private boolean mIsDebug;

		public boolean getIsDebug() {
			return mIsDebug;
		}

		public void setIsDebug(boolean isDebug) {
			mIsDebug = isDebug;
		}
	}
}
