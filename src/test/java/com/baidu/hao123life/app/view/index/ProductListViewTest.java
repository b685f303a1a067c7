/*
 * Checks the home list inside a running MainActivity: the pull-to-refresh header, the cached first
 * page, the error view and its reload, row reuse for products with and without a price, and the
 * statistics recorded for favouring. The start method runs the API server and sets a GPS fix, and
 * open() builds the activity and waits until the list is no longer busy. serverDown() makes later
 * requests fail by routing them through a proxy port where nothing listens. Touches are dispatched
 * through the activity so that the pull view sees real drags.
 */
package com.baidu.hao123life.app.view.index;

import static com.baidu.hao123life.app.activity.set.SetActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.MainActivity;
import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.entity.UserEntity;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiWebView;
import com.bralaren.framework.widget.MLoadingLayout;
import com.bralaren.framework.widget.adapterview.withmode.MListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The home list as MainActivity and IndexFragment show it, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListViewTest {

	private ApiServer server;
	private Activity activity;
	private ProductListView list;
	private MListView<ProductEntity> rows;

	@Before
	public void start() throws Exception {
		server = ApiServer.startWithProxy();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(116.404);
		fix.setLatitude(39.915);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Starts the home screen and lets its first page come in. */
	private void open() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (ProductListView) activity.findViewById(R.id.lstdata);
		rows = list.refreshView.getRefreshableView();
		settle();
		// Drains the starts made during launch, so the queue is empty when the tests begin.
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// the first start also opens the guide
		}
	}

	/** Requests go to a port nobody listens on. */
	private void serverDown() {
		// The stopped server's port is reused as the proxy, so connections are refused instead of
		// reaching a live server.
		server.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@After
	public void stop() {
		// Logs out and clears the properties the tests set. After serverDown, server.stop() runs
		// on a server that is already stopped.
		UserEntity.get().logout();
		System.clearProperty("sapi.login.account");
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void pullDownShowsHeaderStatesAndReloads() throws Exception {
		open();
		assertEquals(10, rows.getAdapterCount());
		TextView label = (TextView) activity.findViewById(R.id.loading_header).findViewById(R.id.pull_to_refresh_text);
		long t = SystemClock.uptimeMillis();
		// The drag from 200 to 400 passes the release threshold, and going back to 280 falls short
		// of it. Returning to 400 and releasing starts the load.
		touch(t, MotionEvent.ACTION_DOWN, 200);
		drag(t, 200, 400);
		assertEquals("松开即可刷新", label.getText().toString());
		drag(t, 400, 280);
		assertEquals("下拉刷新", label.getText().toString());
		drag(t, 280, 400);
		touch(t, MotionEvent.ACTION_UP, 400);
		assertEquals("正在加载…", label.getText().toString());
		assertTrue("the release asks for page 1 again", rows.getIsBusy());
		// A negative scrollY means the view is scrolled above its top, so the header is still
		// showing.
		assertTrue("the header stays in view while refreshing", settleScroll() < 0);
		settle();
		assertFalse(rows.getIsBusy());
		assertEquals(10, rows.getAdapterCount());
		// the header goes back a second after the page is in
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(0, settleScroll());
		assertEquals("下拉刷新", label.getText().toString());

		// let go short of the threshold: the header scrolls back and nothing loads
		t = SystemClock.uptimeMillis();
		touch(t, MotionEvent.ACTION_DOWN, 200);
		drag(t, 200, 280);
		touch(t, MotionEvent.ACTION_UP, 280);
		assertFalse(rows.getIsBusy());
		assertEquals(0, settleScroll());
	}

	@Test
	public void cachedFirstPageShowsBeforeTheAnswerAndAFailedAnswerThenOnlyToasts() throws Exception {
		open();
		String firstTitle = list.getDataSource().get(0).title;
		serverDown();
		// This second MainActivity runs with the server down. The 10 rows must be present straight
		// after setup, before any looper idling, so they come from the page loaded by the first
		// open.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (ProductListView) activity.findViewById(R.id.lstdata);
		rows = list.refreshView.getRefreshableView();
		assertEquals("the cached page is shown at once", 10, list.getDataSource().size());
		assertEquals(firstTitle, list.getDataSource().get(0).title);
		settle();
		assertEquals("获取数据失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		// A failed answer after a cached page leaves the list SUCCESSFUL with its 10 rows, and
		// only a toast reports the failure.
		assertEquals(MLoadingLayout.SUCCESSFUL, list.getStatus());
		assertEquals(10, list.getDataSource().size());
	}

	@Test
	public void failedFirstPageShowsTheErrorViewAndItsRefreshLoadsAgain() throws Exception {
		serverDown();
		open();
		assertEquals(MLoadingLayout.ERROR, list.getStatus());
		View error = activity.findViewById(R.id.imgrefresh);
		assertTrue(error.isShown());
		// The server is started again, and the reload after the click must reach it.
		server = ApiServer.startWithProxy();
		error.performClick();
		settle();
		assertEquals(MLoadingLayout.SUCCESSFUL, list.getStatus());
		assertEquals(10, rows.getAdapterCount());
		assertFalse(error.isShown());
	}

	@Test
	public void aRowReusedFromAProductWithoutPriceShowsThePriceOfTheNextWithItsDistanceInPlace() throws Exception {
		open();
		int free = 0;
		while (!list.getDataSource().get(free).price.isEmpty()) {
			free++;
		}
		// Every product before free has a price, so index 0 is priced unless free is 0, in which
		// case index 1 is taken as priced. For example, free 3 gives priced 0 and free 0 gives
		// priced 1.
		int priced = free == 0 ? 1 : 0;
		int first = rows.getHeaderViewsCount();
		View row = rows.getAdapter().getView(first + free, null, rows);
		View price = row.findViewById(R.id.index_price_layout);
		assertEquals(View.GONE, price.getVisibility());
		// The row is measured at an exact width of 480 px and laid out, so that view positions can
		// be compared.
		row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		row.layout(0, 0, 480, row.getMeasuredHeight());
		assertTrue("the distance stays below the source line",
				row.findViewById(R.id.index_location_tv).getTop() > row.findViewById(R.id.index_origin_part).getBottom());

		// assertSame shows that the adapter reused the given view rather than inflating a new one,
		// so price still points into it.
		assertSame(row, rows.getAdapter().getView(first + priced, row, rows));
		assertEquals(View.VISIBLE, price.getVisibility());
		assertEquals(list.getDataSource().get(priced).price,
				((TextView) row.findViewById(R.id.index_price_tv)).getText().toString());
	}

	@Test
	public void favouringARowIsRecordedAsAFavourAndTakingItBackAsACancel() throws Exception {
		open();
		System.setProperty("sapi.login.account", "alice");
		new SapiWebView(activity).loadLogin();
		UserEntity.get().login();
		ProductItemView row = (ProductItemView) rows.getChildAt(rows.getHeaderViewsCount());
		ProductEntity item = row.getDataSource();
		assertFalse(item.isFavor);
		// Only records added after this point count, so earlier events cannot satisfy the wait.
		int before = StatService.getRecords().size();
		row.findViewById(R.id.index_favor_img).performClick();
		// The wait requires both the item's flag and the index_favor event among the new records.
		until(() -> item.isFavor && StatService.getRecords().subList(before, StatService.getRecords().size())
				.contains("event index_favor event 1"));

		int added = StatService.getRecords().size();
		row.findViewById(R.id.index_favor_img).performClick();
		until(() -> !item.isFavor && StatService.getRecords().subList(added, StatService.getRecords().size())
				.contains("event index_favor_cancel event 1"));
	}

	private int settleScroll() throws Exception {
		// Twenty rounds of 20 ms give 400 ms of looper time for the header to finish moving before
		// scrollY is read.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		return list.refreshView.getScrollY();
	}

	/** Moves the finger in steps, so the pull view sees a drag. */
	private void drag(long t, int fromY, int toY) {
		// Makes eight moves in equal steps, for example 200 to 400 in steps of 25 px, with integer
		// division rounding toward zero.
		for (int i = 1; i <= 8; i++) {
			touch(t, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 8);
		}
	}

	private void touch(long downTime, int action, int y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 160, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Runs the main looper while the server answers on other threads, until the list has been
	 * idle for a few rounds.
	 */
	private void settle() throws InterruptedException {
		// Stops after five consecutive rounds in which the list is not busy, or after 400 rounds
		// of 30 ms; any busy round resets the count.
		for (int i = 0, idle = 0; i < 400 && idle < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
			idle = rows.getIsBusy() ? 0 : idle + 1;
		}
		assertFalse(rows.getIsBusy());
	}
}
