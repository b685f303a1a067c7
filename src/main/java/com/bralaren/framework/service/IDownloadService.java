/*
 * Binder contract for DownloadService. Stub decodes transactions into calls on the service, Proxy
 * encodes calls for a remote binder, and asInterface picks which of them a client gets. A request
 * carries the interface token, then for a task argument a presence flag and the parcelled task. A
 * reply carries the exception header, then any result. Stub and Proxy must agree on both the codes
 * and this order.
 */
package com.bralaren.framework.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * DownloadService's binder interface; IDownloadService.Stub is its server side.
 */
public interface IDownloadService extends IInterface {
	/**
	 * A null task is sent with a 0 flag and reaches the service as null.
	 */
	public void addTask(DownloadTask task) throws RemoteException;

	/**
	 * Through Proxy, any nonzero reply reads as true.
	 */
	public boolean removeTask(DownloadTask task) throws RemoteException;

	public boolean containTask(DownloadTask task) throws RemoteException;

	public boolean clearTask() throws RemoteException;

	public int getTaskCount() throws RemoteException;

	public static abstract class Stub extends Binder implements IDownloadService {
		/**
		 * Proxy writes this as the interface token and the stub checks it, so changing it on one
		 * side alone breaks every call.
		 */
		private static final String DESCRIPTOR = "com.bralaren.framework.service.IDownloadService";
		/**
		 * The codes start at 1, which is IBinder.FIRST_CALL_TRANSACTION, the start of the range
		 * left for user calls.
		 */
		static final int TRANSACTION_addTask = 0x0001;
		static final int TRANSACTION_clearTask = 0x0004;
		static final int TRANSACTION_containTask = 0x0003;
		static final int TRANSACTION_getTaskCount = 0x0005;
		static final int TRANSACTION_removeTask = 0x0002;

		public Stub() {
			// Registers this object under the descriptor, so queryLocalInterface finds it in the same
			// process.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IDownloadService asInterface(IBinder binder) {
			IDownloadService service;
			if (binder == null) {
				service = null;
			} else {
				// In the same process, the object itself is returned and calls skip parceling.
				// Otherwise calls go through a proxy. A null binder gives null.
				IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
				if (localInterface instanceof IDownloadService) {
					service = (IDownloadService) localInterface;
				} else {
					// Reached for a binder from another process, whose calls are then parcelled.
					service = new Proxy(binder);
				}
			}
			return service;
		}

		@Override
		public IBinder asBinder() {
			// The stub is its own binder, so asInterface on it returns this same object.
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			boolean handled;
			switch (code) {
				// Code 1 takes a flag and an optional task, and replies with the header only.
				case TRANSACTION_addTask:
					// Rejects a parcel whose interface token is not this descriptor.
					data.enforceInterface(DESCRIPTOR);
					DownloadTask taskToAdd;
					// A 0 flag means the caller sent no task, and null is passed on.
					if (data.readInt() != 0) {
						// CREATOR reads the fields in the order DownloadTask.writeToParcel wrote
						// them.
						taskToAdd = DownloadTask.CREATOR.createFromParcel(data);
					} else {
						taskToAdd = null;
					}
					// Called on a binder thread for calls from another process; calls in the same
					// process skip onTransact entirely.
					this.addTask(taskToAdd);
					// Reply layout is the exception header, then any result, which the proxy reads in
					// that order.
					reply.writeNoException();
					handled = true;
					break;
				// Code 2 takes a flag and an optional task, and replies with the header and then 1
				// or 0.
				case TRANSACTION_removeTask:
					data.enforceInterface(DESCRIPTOR);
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
				// Code 3 uses the same layout as code 2.
				case TRANSACTION_containTask:
					data.enforceInterface(DESCRIPTOR);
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
				// Code 4 takes only the token, and replies with the header and then 1 or 0.
				case TRANSACTION_clearTask:
					data.enforceInterface(DESCRIPTOR);
					boolean cleared = this.clearTask();
					reply.writeNoException();
					reply.writeInt(cleared ? 1 : 0);
					handled = true;
					break;
				// Code 5 takes only the token, and replies with the header and then the count as a
				// plain int.
				case TRANSACTION_getTaskCount:
					data.enforceInterface(DESCRIPTOR);
					int count = this.getTaskCount();
					reply.writeNoException();
					reply.writeInt(count);
					handled = true;
					break;
				// This is IBinder.INTERFACE_TRANSACTION. It returns only the descriptor, with no
				// exception header.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					handled = true;
					break;
				default:
					// Unknown codes go to Binder's default handling.
					handled = super.onTransact(code, data, reply, flags);
			}
			// Returning true tells Binder the code was handled.
			return handled;
		}

		/**
		 * Client side of IDownloadService. Each call writes the interface token and arguments, sends the
		 * matching transaction code, and reads the reply.
		 */
		static class Proxy implements IDownloadService {
			/**
			 * Every Proxy call goes through this binder.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public void addTask(DownloadTask task) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// A 1 or 0 flag tells the stub whether a task follows. 0 makes it pass null to the
					// service.
					if (task != null) {
						data.writeInt(1);
						// Flags 0 writes the task as a plain value, not as a return value.
						task.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// Codes must match the stub: add 1, remove 2, contain 3, clear 4, count 5.
					this.mRemote.transact(TRANSACTION_addTask, data, reply, 0);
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
				// Returns the remote binder, not the proxy.
				return this.mRemote;
			}

			@Override
			public boolean clearTask() throws RemoteException {
				// Starts false, and any nonzero reply int makes it true.
				boolean result = false;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_clearTask, data, reply, 0);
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
					data.writeInterfaceToken(DESCRIPTOR);
					if (task != null) {
						data.writeInt(1);
						task.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					this.mRemote.transact(TRANSACTION_containTask, data, reply, 0);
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

			/**
			 * Not part of the interface; returns the token this proxy writes.
			 */
			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public int getTaskCount() throws RemoteException {
				int count;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					this.mRemote.transact(TRANSACTION_getTaskCount, data, reply, 0);
					reply.readException();
					// The count is read as the stub wrote it, with no flag in front.
					count = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return count;
			}

			@Override
			public boolean removeTask(DownloadTask task) throws RemoteException {
				// Defaults to true, but a reply of 0 makes it false, as in containTask.
				boolean result = true;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (task != null) {
						data.writeInt(1);
						task.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					this.mRemote.transact(TRANSACTION_removeTask, data, reply, 0);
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
	}
}
