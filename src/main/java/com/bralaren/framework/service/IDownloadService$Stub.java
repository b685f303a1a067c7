package com.bralaren.framework.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IDownloadService$Stub extends Binder implements IDownloadService {
	private static final String DESCRIPTOR = "com.bralaren.framework.service.IDownloadService";
	static final int TRANSACTION_addTask = 0x0001;
	static final int TRANSACTION_clearTask = 0x0004;
	static final int TRANSACTION_containTask = 0x0003;
	static final int TRANSACTION_getTaskCount = 0x0005;
	static final int TRANSACTION_removeTask = 0x0002;

	public IDownloadService$Stub() {
		// Registers this object under the descriptor, so queryLocalInterface finds it in the same
		// process.
		this.attachInterface(this, "com.bralaren.framework.service.IDownloadService");
	}

	public static IDownloadService asInterface(IBinder binder) {
		IDownloadService service;
		if (binder == null) {
			service = null;
		} else {
			// In the same process, the object itself is returned and calls skip parceling.
			// Otherwise calls go through a proxy. A null binder gives null.
			IInterface localInterface = binder.queryLocalInterface("com.bralaren.framework.service.IDownloadService");
			if (localInterface instanceof IDownloadService) {
				service = (IDownloadService) localInterface;
			} else {
				service = new IDownloadService$Stub$Proxy(binder);
			}
		}
		return service;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean handled;
		switch (code) {
			case 1:
				// Rejects a parcel whose interface token is not this descriptor.
				data.enforceInterface("com.bralaren.framework.service.IDownloadService");
				DownloadTask taskToAdd;
				// A 0 flag means the caller sent no task, and null is passed on.
				if (data.readInt() != 0) {
					taskToAdd = DownloadTask.CREATOR.createFromParcel(data);
				} else {
					taskToAdd = null;
				}
				this.addTask(taskToAdd);
				// Reply layout is the exception header, then any result, which the proxy reads in
				// that order.
				reply.writeNoException();
				handled = true;
				break;
			case 2:
				data.enforceInterface("com.bralaren.framework.service.IDownloadService");
				DownloadTask taskToRemove;
				if (data.readInt() != 0) {
					taskToRemove = DownloadTask.CREATOR.createFromParcel(data);
				} else {
					taskToRemove = null;
				}
				boolean removed = this.removeTask(taskToRemove);
				reply.writeNoException();
				// Booleans travel as 1 or 0.
				reply.writeInt(removed ? 1 : 0);
				handled = true;
				break;
			case 3:
				data.enforceInterface("com.bralaren.framework.service.IDownloadService");
				DownloadTask taskToCheck;
				if (data.readInt() != 0) {
					taskToCheck = DownloadTask.CREATOR.createFromParcel(data);
				} else {
					taskToCheck = null;
				}
				boolean contained = this.containTask(taskToCheck);
				reply.writeNoException();
				reply.writeInt(contained ? 1 : 0);
				handled = true;
				break;
			case 4:
				data.enforceInterface("com.bralaren.framework.service.IDownloadService");
				boolean cleared = this.clearTask();
				reply.writeNoException();
				reply.writeInt(cleared ? 1 : 0);
				handled = true;
				break;
			case 5:
				data.enforceInterface("com.bralaren.framework.service.IDownloadService");
				int count = this.getTaskCount();
				reply.writeNoException();
				reply.writeInt(count);
				handled = true;
				break;
			// This is IBinder.INTERFACE_TRANSACTION. It returns only the descriptor, with no
			// exception header.
			case 1598968902:
				reply.writeString("com.bralaren.framework.service.IDownloadService");
				handled = true;
				break;
			default:
				// Unknown codes go to Binder's default handling.
				handled = super.onTransact(code, data, reply, flags);
		}
		return handled;
	}
}
