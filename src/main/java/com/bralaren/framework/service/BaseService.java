/*
 * Service base whose onBind returns null, so a bindService caller never gets onServiceConnected.
 */
package com.bralaren.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's services; not bindable unless a subclass says otherwise.
 */
public class BaseService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
