package com.bralaren.framework.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A download client: progress in bytes, and status changes (DownloadService.DOWNLOAD_*).
 */
public interface IDownloadCallBack extends IInterface {
	public void onDownloadProgress(long progress, long total) throws RemoteException;

	public void onStatusChanged(int status) throws RemoteException;
}
