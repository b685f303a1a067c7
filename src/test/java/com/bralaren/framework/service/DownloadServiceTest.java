/*
 * Runs DownloadService against a local HTTP server through its binder. One download finishes while
 * a second one is held on the server, removed, and then released to see the worker's cancel.
 * Callbacks arrive through a Client stub whose latches the helper awaits while idling the main
 * looper. The other tests cover a finish after destroy and a DownloadTask written to and read back
 * from a Parcel.
 */
package com.bralaren.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.bralaren.framework.net.rbd.RBDEntity;
import com.bralaren.framework.net.rbd.RBDFactory;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	/**
	 * Counts success once. Cancel is counted twice: once when the task is removed and once when
	 * the worker itself cancels.
	 */
	static class Client extends IDownloadCallBack.Stub {
		final CountDownLatch succ = new CountDownLatch(1);
		final CountDownLatch cancel = new CountDownLatch(2);
		/**
		 * The last progress and total reported, compared with the body length after success.
		 */
		volatile long progress, total;

		@Override
		public void onDownloadProgress(long progress, long total) {
			this.progress = progress;
			this.total = total;
		}

		@Override
		public void onStatusChanged(int status) {
			if (status == DownloadService.DOWNLOAD_SUCC) {
				succ.countDown();
			} else if (status == DownloadService.DOWNLOAD_CANCEL) {
				cancel.countDown();
			}
		}
	}

	/** The download callbacks arrive on the main looper. */
	private static boolean await(CountDownLatch latch) throws InterruptedException {
		// Each round runs the main looper's posted callbacks, then waits up to 50 ms. That gives
		// up to 200 rounds, about 10 s, and the result is false if the latch never reached zero.
		for (int i = 0; i < 200 && latch.getCount() > 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			latch.await(50, TimeUnit.MILLISECONDS);
		}
		return latch.getCount() == 0;
	}

	@Test
	public void boundServiceDownloadsAndDropsRemovedTask() throws Exception {
		// 20000 bytes of zeros; only the length is checked.
		final byte[] body = new byte[20000];
		final CountDownLatch release = new CountDownLatch(1);
		// Port 0 lets the system pick a free port, which base reads back.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The held path blocks until release counts down, so that download stays in flight
			// while it is removed.
			if (exchange.getRequestURI().getPath().equals("/held")) {
				try {
					release.await();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		// A thread pool keeps the blocked held request from stopping the other request.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();

		Application app = RuntimeEnvironment.getApplication();
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		IBinder binder = service.onBind(new Intent());
		// Binding to this component returns the created service's binder, so the service is the
		// one RBDFactory's tasks reach.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);

		File file = new File(app.getCacheDir(), "dl/file.jpg");
		File heldFile = new File(app.getCacheDir(), "dl/held.jpg");
		Client client = new Client();
		Client heldClient = new Client();
		DownloadTask heldTask = new DownloadTask(base + "/held", heldFile.getPath(), heldClient);
		RBDFactory.get().addTask(new DownloadTask(base + "/file", file.getPath(), client));
		RBDFactory.get().addTask(heldTask);
		// Runs the work that adding the tasks posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(await(client.succ));
		// Progress and total both equal the full body length once the download succeeds.
		assertEquals(body.length, file.length());
		assertEquals(body.length, client.progress);
		assertEquals(body.length, client.total);

		// Removing reports the cancel once; the client is registered again to hear the worker's
		// own cancel when the held answer comes.
		assertTrue(IDownloadService.Stub.asInterface(binder).removeTask(heldTask));
		// The client is registered under the unique id of the task's entity, the key the service
		// reports that task under.
		service.mCallBacks.register(heldClient, service.getUniqueID(heldTask.entity));
		release.countDown();
		assertTrue(await(heldClient.cancel));
		// The cancelled download leaves no file behind and no task in the service.
		assertFalse(heldFile.exists());
		assertEquals(0, service.getTaskCount());
		// Stops the server without waiting.
		server.stop(0);
	}

	@Test
	public void downloadEndingAfterDestroyIsDropped() {
		ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class).create();
		RBDEntity entity = new RBDEntity();
		entity.setBaseUrl("http://127.0.0.1/file");
		entity.setFilePath("/dl/file.jpg");
		// The service is destroyed before the finish arrives, so the late finish must leave no
		// task counted.
		controller.destroy();
		new DownloadService.InternalCallback(controller.get()).onFinish(entity);
		assertEquals(0, controller.get().getTaskCount());
	}

	@Test
	public void taskWithTwoNetworkTypesCrossesTheBinder() {
		Parcel parcel = Parcel.obtain();
		// The int array gives the task two network types. After writing, the read position is
		// reset to 0 so that CREATOR reads from the start.
		new DownloadTask("http://127.0.0.1/file", "/dl/file.jpg", new int[] { 1, 2 }, new Client()).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		DownloadTask task = DownloadTask.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		// The task read back must still be valid, with its types intact.
		assertTrue(task.isValidTask());
	}
}
