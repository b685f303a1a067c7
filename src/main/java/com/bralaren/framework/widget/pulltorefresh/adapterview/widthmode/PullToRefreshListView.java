/*
 * Wraps an MListView whose paged loading drives the refresh state. A subclass builds the list in
 * createMListView; this class gives it a fixed id and runs its deferred setup in
 * addRefreshableView before adding it. InternalListView reports the start of a load to
 * setRefreshing, subject to header settings, and the end of a load to onRefreshComplete. Pulling
 * is down only.
 */
package com.bralaren.framework.widget.pulltorefresh.adapterview.widthmode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bralaren.framework.widget.adapterview.withmode.MListView;
import com.bralaren.framework.widget.pulltorefresh.EmptyViewAccessor;
import com.bralaren.framework.widget.pulltorefresh.PullToRefreshAdapterViewBase;
import com.bralaren.framework.widget.pulltorefresh.PullToRefreshHeaderBase;
import com.bralaren.framework.widget.pulltorefresh.PullToRefreshLoadingHeader;

/**
 * Pull-to-refresh around a paged list that loads through its model. Its header is invisible, so
 * a view laid out behind it shows the pull states. A load of the list ends the refresh.
 */
public abstract class PullToRefreshListView extends PullToRefreshAdapterViewBase<MListView> {

	public PullToRefreshListView(Context context) {
		super(context);
		// The list keeps scrolling while a refresh runs.
		setDisableScrollingWhileRefreshing(false);
	}

	public PullToRefreshListView(Context context, Mode mode) {
		// this(context) runs first, so scrolling during refresh is already left enabled before the
		// mode is set.
		this(context);
		setMode(mode);
	}

	/**
	 * Builds the list, an InternalListView made with initialize false.
	 */
	protected abstract MListView createMListView(Context context, AttributeSet attrs);

	@Override
	protected MListView createRefreshableView(Context context, AttributeSet attrs) {
		// Must return an InternalListView; addRefreshableView casts to it.
		MListView listView = createMListView(context, attrs);
		// Every instance gives its list the same id, android.R.id.list.
		listView.setId(android.R.id.list);
		return listView;
	}

	/**
	 * The list is set up only now, once it and this view are constructed, so its hooks may read
	 * their fields.
	 */
	@Override
	protected void addRefreshableView(Context context, MListView listView) {
		((InternalListView<?>) listView).initialize();
		super.addRefreshableView(context, listView);
	}

	@Override
	protected PullToRefreshHeaderBase getLoadingLayout() {
		// Builds a new header on each call, for the mode getPullMode returns.
		return new PullToRefreshLoadingHeader(getContext(), getPullMode());
	}

	@Override
	protected int getPullMode() {
		return MODE_PULL_DOWN_TO_REFRESH;
	}

	public static abstract class InternalListView<T> extends MListView<T> implements EmptyViewAccessor {

		/**
		 * The wrapping view, told when a load begins and ends.
		 */
		private final PullToRefreshListView outer;

		public InternalListView(PullToRefreshListView outer, Context context, AttributeSet attrs) {
			// Defaults initialize to false, so this list stays unset until its wrapping view calls
			// initialize.
			this(outer, context, attrs, false);
		}

		/**
		 * initialize is false for a list its PullToRefreshListView builds: that view sets it up.
		 */
		public InternalListView(PullToRefreshListView outer, Context context, AttributeSet attrs, boolean initialize) {
			super(context, attrs, initialize);
			this.outer = outer;
		}

		/**
		 * Runs the list setup before the adapter setup; this is called only from
		 * addRefreshableView.
		 */
		private void initialize() {
			initializeListView();
			initializeAdapter();
		}

		/**
		 * Whether a first page asked for in code shows the refresh header while the list is still
		 * empty; over rows already shown it does when setShowLoadingHeader allows it.
		 */
		protected boolean getAlwaysShowHeaderOnRefresh() {
			return true;
		}

		@Override
		protected void onBeginLoad(boolean begin) {
			super.onBeginLoad(begin);
			// Example: with begin true and the flag set, an empty list shows the header only if
			// getAlwaysShowHeaderOnRefresh is true, while a list with 5 rows always shows it. With
			// the flag cleared, the header never shows.
			if (begin && mIsShowLoadingHeader && (getAdapterCount() > 0 || getAlwaysShowHeaderOnRefresh())) {
				outer.setRefreshing();
			}
		}

		@Override
		protected void onEndLoad(boolean isLastPage) {
			super.onEndLoad(isLastPage);
			// Every end of a load completes the refresh, whether or not it was the last page and
			// whether or not setRefreshing ran for that load.
			outer.onRefreshComplete();
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// Goes to MListView's own setEmptyView; the wrapping view's setEmptyView arrives here.
			super.setEmptyView(emptyView);
		}
	}
}
