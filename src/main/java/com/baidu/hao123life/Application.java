/*
 * Keeps the running Application in a static field, sets the framework debug flag, then prepares
 * the version cache and the LitePal database in onCreate. It also sends and receives in-process
 * broadcasts through LocalBroadcastManager.
 */
package com.baidu.hao123life;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.hao123life.app.city.AppVersionCache;
import com.baidu.hao123life.preference.AppPreferences;
import com.bralaren.framework.BaseApplication;

import org.litepal.crud.DataSupport;

public class Application extends BaseApplication {
	/**
	 * Null until onCreate runs; before then getContext throws a NullPointerException.
	 */
	private static Application sInstance;

	public static Application getInstance() {
		return sInstance;
	}

	public static Context getContext() {
		return sInstance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		getBaseConfigure().setIsDebug(AppPreferences.isDebug());
		// CityConfig reads the version when it loads, so the cache is set up first.
		AppVersionCache.init(this);
		// LitePal needs a context before any table is read or written.
		DataSupport.initialize(this);
	}

	/**
	 * 应用内广播
	 */
	public void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// Such receivers get only intents sent with sendLocalBroadcast inside this process;
		// unregister with the same receiver object.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}

	public void unregisterLocalReceiver(BroadcastReceiver receiver) {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	public void sendLocalBroadcast(Intent intent) {
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}
