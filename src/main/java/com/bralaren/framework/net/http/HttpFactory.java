/*
 * Creates single-run HTTP tasks. Each excute starts a new thread that checks the network, sends a
 * GET or a form-encoded POST, reads the whole body and lets the callback parse it. The result is
 * then handed back to the main thread. Cancel only suppresses the callbacks; the request itself
 * still runs to the end.
 */
package com.bralaren.framework.net.http;

import android.os.Handler;
import android.os.Looper;

import com.bralaren.framework.BaseApplication;
import com.bralaren.framework.net.ITask;
import com.bralaren.framework.utils.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Runs requests on a worker thread with HttpURLConnection; onFinish and onError are posted to the
 * UI thread.
 */
public class HttpFactory {
	private static final HttpFactory sInstance = new HttpFactory();

	public static HttpFactory get() {
		return sInstance;
	}

	public <T> ITask createHttp(Entity<T> entity, Callback<T> callback) {
		return new HttpTask<T>(entity, callback);
	}

	private static class HttpTask<T> implements ITask, Runnable {
		private final Entity<T> mEntity;
		private final Callback<T> mCallback;
		/**
		 * Volatile because cancel may be called on one thread while the main thread reads the flag
		 * at delivery.
		 */
		private volatile boolean mCancelled;

		HttpTask(Entity<T> entity, Callback<T> callback) {
			mEntity = entity;
			mCallback = callback;
		}

		@Override
		public void excute() {
			// Each call starts another thread, so calling excute twice sends the request twice.
			new Thread(this).start();
		}

		@Override
		public void cancel() {
			// Does not stop the connection; it drops any callback not yet delivered, including one
			// already queued.
			mCancelled = true;
		}

		@Override
		public void run() {
			if (!HttpUtils.isNetWorkConnected(BaseApplication.get())) {
				// Reported through onError without opening a connection.
				mEntity.setEntityStatus(-2);
				post(false);
				return;
			}
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(mEntity.getBaseUrl()).openConnection();
				// 15000 ms for connecting and for each read.
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				// Runs before the method and body are set, so headers added here are sent.
				mCallback.onBeginConnection(conn);
				if (mEntity.getHttpType() == HttpType.Post) {
					// A null or empty post map sends an empty body.
					byte[] body = getPostBody().getBytes("UTF-8");
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
				}
				// getResponseCode sends the request if that has not happened yet, which is what
				// sends a GET.
				mEntity.setEntityStatus(conn.getResponseCode());
				// Any status other than 200, including 201 or 204, is treated as an error.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					post(false);
					return;
				}
				mEntity.setResponseData(read(conn.getInputStream()));
				// The body is decoded as UTF-8 whatever charset the server names.
				mEntity.setParsedData(mCallback.onProcessData(mEntity, new String(mEntity.getResponseData(), "UTF-8")));
				post(true);
			} catch (Exception e) {
				e.printStackTrace();
				// Failures while connecting, reading or in the callback's onProcessData all end
				// here.
				post(false);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		/**
		 * PostType.TEXT: the post data form-encoded, key=value pairs joined by '&'.
		 */
		private String getPostBody() throws IOException {
			StringBuilder body = new StringBuilder();
			// For example, {a=1, b=x y} gives a=1&b=x+y, with the pairs in the map's iteration
			// order.
			if (mEntity.getPostData() != null) {
				for (Map.Entry<String, Object> entry : mEntity.getPostData().entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				}
			}
			return body.toString();
		}

		private byte[] read(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// Reads until the end of the stream, 4096 bytes at a time, into memory.
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toByteArray();
		}

		private void post(final boolean succ) {
			// The callback runs later on the UI thread, by which time the connection has been
			// disconnected.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Checked on the UI thread at delivery, so a cancel made before the callback
					// runs still takes effect.
					if (mCancelled) {
						return;
					}
					if (succ) {
						mCallback.onFinish(mEntity);
					} else {
						mCallback.onError(mEntity);
					}
				}
			});
		}
	}
}
