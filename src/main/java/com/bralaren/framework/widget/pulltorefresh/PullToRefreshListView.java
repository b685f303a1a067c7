/*
 * A concrete pull-to-refresh list. It supplies an InternalListView as the scrollable child,
 * PullToRefreshLoadingHeader as the loading view and the static mode as the pull mode, and it lets
 * the list keep scrolling during a refresh.
 */
package com.bralaren.framework.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;

import com.bralaren.framework.widget.base.MListView;

public class PullToRefreshListView extends
		PullToRefreshAdapterViewBase<MListView> {

	/**
	 * Static, so it is shared by every instance; getPullMode reads it when the children are built,
	 * and that value replaces the pullMode passed to the constructor.
	 */
	protected static int mode=MODE_PULL_DOWN_TO_REFRESH;

	public PullToRefreshListView(Context context, int pullMode) {
		super(context,pullMode);
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshListView(Context context) {
		super(context);
		setDisableScrollingWhileRefreshing(false);
	}
	@Override
	protected MListView createRefreshableView(Context context, AttributeSet attrs) {
		MListView lv = new InternalListView(this, context, attrs);

		// The list gets the platform id android.R.id.list.
		lv.setId(android.R.id.list);

		return lv;
	}
	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// The cast holds because createRefreshableView builds only an InternalListView.
		return ((InternalListView) getRefreshableView()).getContextMenuInfo();
	}
	@Override
	protected PullToRefreshLoadingHeader getLoadingLayout() {
		return new PullToRefreshLoadingHeader(getContext(),mode);
	}
	@Override
	protected int getPullMode() {
		return mode;
	}
}
