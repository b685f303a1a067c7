/*
 * Opens FavorActivity under Robolectric for a signed-in user and checks the favourites list: its
 * paging, row binding, removal by long press and empty state. The start method runs the API server
 * and signs in. Each test first adds favourites through FavoriteModel, then open() builds the
 * activity and waits until the list stops loading. settle() and scrollToEnd() turn looper idling
 * and touch events into waits on list state, so assertions run only after the server's answers are
 * in.
 */
package com.baidu.hao123life.app.view.favor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.set.FavorActivity;
import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.entity.UserEntity;
import com.baidu.hao123life.app.model.FavoriteModel;
import com.baidu.sapi2.SapiWebView;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.widget.adapterview.withmode.MListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * The favourites list as FavorActivity shows it, for a signed-in user of the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class FavListViewTest {

	private ApiServer server;
	private Activity activity;
	private FavListView list;
	/**
	 * This is the inner list of the pull view, and its busy flag shows when a page request is in
	 * flight.
	 */
	private MListView<ProductEntity> rows;

	@Before
	public void start() throws Exception {
		server = ApiServer.startWithProxy();
		// The account property and the login calls sign the user in before each test, and stop()
		// clears the property.
		System.setProperty("sapi.login.account", "alice");
		new SapiWebView(RuntimeEnvironment.getApplication()).loadLogin();
		UserEntity.get().login();
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("sapi.login.account");
	}

	private void favourite(int count) throws Exception {
		final ArrayList<Boolean> answers = new ArrayList<Boolean>();
		// Ids are added one at a time. Each add waits up to 300 rounds of 30 ms for its callback
		// before the next starts, so favourites reach the server in id order.
		for (int id = 1; id <= count; id++) {
			new FavoriteModel(null).addFavorite(String.valueOf(id), 0, new Callback<Boolean>() {
				@Override
				public void onFinish(Entity<Boolean> entity) {
					answers.add(entity.getParsedData());
				}
			});
			for (int i = 0; i < 300 && answers.size() < id; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(30);
			}
		}
		// Fails if any add did not call back in time.
		assertEquals(count, answers.size());
	}

	private void open() throws Exception {
		activity = Robolectric.buildActivity(FavorActivity.class).setup().get();
		list = (FavListView) activity.findViewById(R.id.lstdata);
		rows = list.pullView.getRefreshableView();
		settle(() -> !rows.getIsBusy());
	}

	@Test
	public void favouritesPageLikeTheHomeListAndEndWithTheAllLoadedFooter() throws Exception {
		favourite(12);
		open();
		// There are 12 favourites but only 10 rows, because the first page holds ten.
		assertEquals(10, rows.getAdapterCount());
		ProductEntity first = list.getDataSource().get(0);
		View row = rows.getChildAt(rows.getHeaderViewsCount());
		assertEquals(first.title, text(row, R.id.favor_title_tv));
		assertEquals(first.price, text(row, R.id.favor_price_tv));
		// the row shows a product without a price, then the first one again
		int free = 0;
		// Finds the first product without a price, and throws if every loaded product has one.
		while (!list.getDataSource().get(free).price.isEmpty()) {
			free++;
		}
		// Rebinding the same row view, as a recycled convertView, to the priceless product hides
		// price_layout. Binding the first product back must show it again.
		rows.getAdapter().getView(rows.getHeaderViewsCount() + free, row, rows);
		assertEquals(View.GONE, row.findViewById(R.id.price_layout).getVisibility());
		rows.getAdapter().getView(rows.getHeaderViewsCount(), row, rows);
		assertEquals(View.VISIBLE, row.findViewById(R.id.price_layout).getVisibility());

		// The first scroll loads the remaining 2. A second scroll adds none and leaves the
		// all-loaded footer in view.
		scrollToEnd();
		assertEquals(12, rows.getAdapterCount());
		scrollToEnd();
		assertEquals(12, rows.getAdapterCount());
		View loadAll = activity.findViewById(R.id.pull_to_refresh_loadall);
		assertTrue(loadAll.isShown());
		assertEquals("已全部加载", ((TextView) loadAll).getText().toString());
	}

	@Test
	public void longPressThenConfirmRemovesTheFavourite() throws Exception {
		favourite(2);
		open();
		String removed = list.getDataSource().get(0).id;
		rows.getChildAt(rows.getHeaderViewsCount()).performLongClick();
		// The dialog's right button confirms the removal.
		ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_right).performClick();
		// The row leaves the list at once, before the server's answer brings the toast.
		assertEquals(1, list.getDataSource().size());
		settle(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

		// Reopening reloads from the server, so the removal must have reached it.
		open();
		assertEquals(1, list.getDataSource().size());
		assertFalse(removed.equals(list.getDataSource().get(0).id));
	}

	@Test
	public void noFavouritesShowsTheBlankView() throws Exception {
		open();
		assertEquals(0, rows.getAdapterCount());
		View blank = null;
		// Searches the children for the blank view; blank stays null if there is none.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i) instanceof FavBlankView) {
				blank = list.getChildAt(i);
			}
		}
		assertTrue(blank.isShown());
		assertFalse(list.pullView.isShown());
	}

	/** Drags the list up until its last row (the footer) shows, and lets go there. */
	private void scrollToEnd() throws Exception {
		// Each pass drags 300 px upward from y 420 in 8 moves, the first move reaching 383. It
		// lets go at 120 and waits out any load, repeating until the last item, the footer, is
		// visible.
		do {
			long t = SystemClock.uptimeMillis();
			touch(t, MotionEvent.ACTION_DOWN, 420);
			for (int i = 1; i <= 8; i++) {
				touch(t, MotionEvent.ACTION_MOVE, 420 - 300 * i / 8);
			}
			touch(t, MotionEvent.ACTION_UP, 120);
			settle(() -> !rows.getIsBusy());
		} while (rows.getLastVisiblePosition() < rows.getCount() - 1);
	}

	private void touch(long downTime, int action, int y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 160, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Runs the main looper while the server answers on other threads, until done holds a while. */
	private static void settle(BooleanSupplier done) throws InterruptedException {
		// Each round idles the looper and sleeps 30 ms so that server threads can answer. held
		// counts consecutive rounds in which done is true and resets on false. Five in a row end
		// the wait; after 400 rounds, about 12 s, the final assert fails.
		for (int i = 0, held = 0; i < 400 && held < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
			held = done.getAsBoolean() ? held + 1 : 0;
		}
		assertTrue(done.getAsBoolean());
	}
}
