package com.bralaren.framework.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IDownloadService. Each call writes the interface token and arguments, sends the
 * matching transaction code, and reads the reply.
 */
class IDownloadService$Stub$Proxy implements IDownloadService {
	private IBinder mRemote;

	IDownloadService$Stub$Proxy(IBinder remote) {
		this.mRemote = remote;
	}

	@Override
	public void addTask(DownloadTask task) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.bralaren.framework.service.IDownloadService");
			// A 1 or 0 flag tells the stub whether a task follows. 0 makes it pass null to the
			// service.
			if (task != null) {
				data.writeInt(1);
				task.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// Codes must match the stub: add 1, remove 2, contain 3, clear 4, count 5.
			this.mRemote.transact(1, data, reply, 0);
			// Rethrows any exception the service reported before the result is read.
			reply.readException();
		} finally {
			// Parcels go back to the pool even when transact or readException throws.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return this.mRemote;
	}

	@Override
	public boolean clearTask() throws RemoteException {
		boolean result = false;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.bralaren.framework.service.IDownloadService");
			this.mRemote.transact(4, data, reply, 0);
			reply.readException();
			if (reply.readInt() != 0) {
				result = true;
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public boolean containTask(DownloadTask task) throws RemoteException {
		boolean result = true;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.bralaren.framework.service.IDownloadService");
			if (task != null) {
				data.writeInt(1);
				task.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			this.mRemote.transact(3, data, reply, 0);
			reply.readException();
			// The initial true is only a default. The reply's 0 or 1 decides the result.
			if (reply.readInt() == 0) {
				result = false;
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	public String getInterfaceDescriptor() {
		return "com.bralaren.framework.service.IDownloadService";
	}

	@Override
	public int getTaskCount() throws RemoteException {
		int count;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.bralaren.framework.service.IDownloadService");
			this.mRemote.transact(5, data, reply, 0);
			reply.readException();
			count = reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return count;
	}

	@Override
	public boolean removeTask(DownloadTask task) throws RemoteException {
		boolean result = true;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.bralaren.framework.service.IDownloadService");
			if (task != null) {
				data.writeInt(1);
				task.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			this.mRemote.transact(2, data, reply, 0);
			reply.readException();
			if (reply.readInt() == 0) {
				result = false;
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}
}
