/*
 * Binder-style callback interface with only a local Stub, with no transaction handling and no
 * proxy. So asInterface finds only an object in the same process.
 */
package com.bralaren.framework.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * A download client: progress in bytes, and status changes (DownloadService.DOWNLOAD_*).
 */
public interface IDownloadCallBack extends IInterface {
	public void onDownloadProgress(long progress, long total) throws RemoteException;

	public void onStatusChanged(int status) throws RemoteException;

	/**
	 * Binder of a download client. DownloadService runs in the app's process, so a binder read back
	 * from a parcel is the client itself.
	 */
	public static abstract class Stub extends Binder implements IDownloadCallBack {
		/**
		 * attachInterface and queryLocalInterface must use the same descriptor.
		 */
		private static final String DESCRIPTOR = "com.bralaren.framework.service.IDownloadCallBack";

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IDownloadCallBack asInterface(IBinder binder) {
			// queryLocalInterface gives null for a binder from another process, so null comes back
			// then too.
			return binder == null ? null : (IDownloadCallBack) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
