/*
 * Tells PullToRefreshBase when the wrapped AbsListView sits at its top or bottom edge, so that a
 * pull may begin. A list with no rows counts as ready in both directions. setEmptyView forwards to
 * the list, which must implement EmptyViewAccessor or the cast fails.
 */
package com.bralaren.framework.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * Pull-to-refresh around a list: pulling down starts when the first row is shown whole, pulling
 * up when the last one is.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshAdapterViewBase(Context context, int mode) {
		super(context, mode);
	}

	@Override
	protected boolean isReadyForPullDown() {
		T view = getRefreshableView();
		// With no rows, the list is at both edges, so no child view is checked.
		if (view.getCount() == 0) {
			return true;
		}
		View first = view.getChildAt(0);
		// The top must reach the padding line. With paddingTop 8, a first row at top 8 is ready,
		// but at top 0 it is still partly scrolled under the padding.
		return view.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= view.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		T view = getRefreshableView();
		int count = view.getCount();
		if (count == 0) {
			return true;
		}
		// The last attached child is the last visible row. With height 800 and paddingBottom 0, a
		// row ending at 810 is not ready, while one ending at 800 is.
		View last = view.getChildAt(view.getChildCount() - 1);
		return view.getLastVisiblePosition() == count - 1 && last != null
				&& last.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}

	/**
	 * The list's own setEmptyView sends the view here; this hands it to the list directly.
	 */
	public void setEmptyView(View emptyView) {
		((EmptyViewAccessor) getRefreshableView()).setEmptyViewInternal(emptyView);
	}
}
