package com.bralaren.framework.service;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder of a download client. DownloadService runs in the app's process, so a binder read back
 * from a parcel is the client itself.
 */
public abstract class IDownloadCallBack$Stub extends Binder implements IDownloadCallBack {
	private static final String DESCRIPTOR = "com.bralaren.framework.service.IDownloadCallBack";

	public IDownloadCallBack$Stub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static IDownloadCallBack asInterface(IBinder binder) {
		return binder == null ? null : (IDownloadCallBack) binder.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
