/*
 * Robolectric check that removing and re-adding a PullToRefreshListView leaves its
 * InternalListView a direct child and keeps the header layout as child 0.
 */
package com.bralaren.framework.widget.pulltorefresh;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	@Test
	public void reattachedViewKeepsItsList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		PullToRefreshListView view = new PullToRefreshListView(activity);
		// Taken before any attach, so the very same list object can be compared after
		// reattachment.
		InternalListView list = (InternalListView) view.getRefreshableView();
		root.addView(view);
		root.removeView(view);
		root.addView(view);
		assertSame(view, list.getParent());
		assertSame(view.getHeaderLayout(), view.getChildAt(0));
	}
}
