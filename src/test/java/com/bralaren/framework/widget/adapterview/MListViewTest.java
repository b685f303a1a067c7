/*
 * Checks under Robolectric that a list with a requested next page starts one load when its
 * scrolling goes idle, and starts one more at the next idle once that load has ended.
 */
package com.bralaren.framework.widget.adapterview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View.MeasureSpec;
import android.widget.AbsListView.OnScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MListViewTest {

	/**
	 * Counts load starts after MListView has handled each one, so the test sees how many idle
	 * states began a load.
	 */
	static class PagedList extends MListView<String> {
		int loads;

		PagedList(Context context) {
			super(context);
		}

		@Override
		protected int getListViewType() {
			return LISTVIEW_TYPE_VIEW;
		}

		@Override
		protected void onBeginLoad(boolean begin) {
			super.onBeginLoad(begin);
			loads++;
		}
	}

	/**
	 * Measures and lays the list out at 480 by 800 first, so the idle handling runs on a laid-out
	 * list, then passes the idle state straight to the scroll listener proxy.
	 */
	private static void stopScrolling(PagedList list) {
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		list.mScrollListenerProxy.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void stoppingAtTheLoadFooterAsksOnceForTheNextPage() {
		PagedList list = new PagedList(RuntimeEnvironment.getApplication());
		list.getNextPage();
		stopScrolling(list);
		assertEquals(1, list.loads);

		list.onEndLoad(false);
		stopScrolling(list);
		assertEquals(2, list.loads);
	}
}
