/*
 * Creates single-run download tasks and queues DownloadTask objects in DownloadService through a
 * service binding. A download task checks its condition, streams the URL into a temporary file
 * beside the target, and renames it on success. Progress and outcome go to the main thread through
 * one shared Handler. Cancel is noticed between reads.
 */
package com.bralaren.framework.net.rbd;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.bralaren.framework.BaseApplication;
import com.bralaren.framework.net.ITask;
import com.bralaren.framework.service.DownloadService;
import com.bralaren.framework.service.DownloadTask;
import com.bralaren.framework.service.IDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file on a worker thread, with the callbacks on the UI thread, and queues download tasks in DownloadService.
 */
public class RBDFactory {
	private static final RBDFactory sInstance = new RBDFactory();

	public static RBDFactory get() {
		return sInstance;
	}

	public ITask createRBD(RBDEntity entity, RBDCallback callback) {
		return new RBDTask(entity, callback);
	}

	/**
	 * Binds DownloadService and hands it the task. The binding is kept, since the service drops its
	 * tasks once no client is bound.
	 */
	public void addTask(final DownloadTask task) {
		// The application context is used so the binding is not tied to an activity.
		Context context = BaseApplication.get();
		context.bindService(new Intent(context, DownloadService.class), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				try {
					// Runs on the main thread once the connection is up, which is after addTask
					// has returned.
					IDownloadService.Stub.asInterface(service).addTask(task);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
	}

	private static class RBDTask implements ITask, Runnable {
		/**
		 * One main-thread Handler shared by all download tasks.
		 */
		private static final Handler sHandler = new Handler(Looper.getMainLooper());
		private final RBDEntity mEntity;
		private final RBDCallback mCallback;
		/**
		 * Volatile because cancel is called from another thread while the worker reads the flag.
		 */
		private volatile boolean mCancelled;

		RBDTask(RBDEntity entity, RBDCallback callback) {
			mEntity = entity;
			mCallback = callback;
		}

		@Override
		public void excute() {
			// Each call starts a new thread, so calling excute twice downloads twice.
			new Thread(this).start();
		}

		@Override
		public void cancel() {
			// The status is set to 1020 even when the download has already finished.
			mCancelled = true;
			mEntity.setEntityStatus(1020);
		}

		/**
		 * Writes to filePath.tmp and renames it when complete, so the file is only there whole.
		 */
		@Override
		public void run() {
			// A null condition lets the download run, and the condition is checked only here,
			// before anything is fetched.
			if (mEntity.getCondition() != null && !mEntity.getCondition().isValid()) {
				sHandler.post(() -> mCallback.onInvalid(mEntity));
				return;
			}
			File file = new File(mEntity.getFilePath());
			// The temp file sits beside the target, e.g. /a/b.apk downloads to /a/b.apk.tmp, so
			// the rename stays within one directory.
			File temp = new File(mEntity.getFilePath() + ".tmp");
			HttpURLConnection conn = null;
			try {
				// A cancel made before this point skips the request and goes straight to onCancel
				// below.
				if (!mCancelled) {
					// Posted before connecting, so the callback may run while the connection is
					// still being made.
					sHandler.post(() -> mCallback.onBeginRequest(mEntity));
					conn = (HttpURLConnection) new URL(mEntity.getBaseUrl()).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					// getResponseCode connects, and any answer other than 200 becomes an
					// IOException and so onError.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + conn.getResponseCode());
					}
					mEntity.setTotalSize(conn.getContentLength());
					file.getParentFile().mkdirs();
					InputStream in = conn.getInputStream();
					// An existing temp file is overwritten, so an earlier partial download is not
					// resumed.
					OutputStream out = new FileOutputStream(temp);
					byte[] buffer = new byte[8192];
					int count;
					// The flag is tested before each read, so a cancel takes effect after at most
					// one more chunk of up to 8192 bytes.
					while (!mCancelled && (count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
						// For example, chunks of 8192 and 1000 bytes take the size from 0 to 8192
						// and then to 9192.
						mEntity.setCurentSize(mEntity.getCurentSize() + count);
						// One post per chunk, and the callback reads the size when it runs, so the
						// size may already include later chunks.
						sHandler.post(() -> mCallback.onDownloadProgress(mEntity));
					}
					out.close();
					in.close();
				}
				if (mCancelled) {
					// A cancelled download leaves no partial file.
					temp.delete();
					sHandler.post(() -> mCallback.onCancel(mEntity));
				} else if (temp.renameTo(file)) {
					sHandler.post(() -> mCallback.onFinish(mEntity));
				} else {
					throw new IOException("rename failed: " + file);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Removes the partial file on any I/O failure and leaves the target file
				// untouched.
				temp.delete();
				sHandler.post(() -> mCallback.onError(mEntity));
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
