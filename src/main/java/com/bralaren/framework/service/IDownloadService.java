package com.bralaren.framework.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * DownloadService's binder interface; IDownloadService$Stub is its server side.
 */
public interface IDownloadService extends IInterface {
	public void addTask(DownloadTask task) throws RemoteException;

	public boolean removeTask(DownloadTask task) throws RemoteException;

	public boolean containTask(DownloadTask task) throws RemoteException;

	public boolean clearTask() throws RemoteException;

	public int getTaskCount() throws RemoteException;
}
