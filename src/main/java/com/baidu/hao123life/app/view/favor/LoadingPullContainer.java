/*
 * Pull-to-refresh list container tied to one LoadingListView. It creates a FavInternalListView as
 * its inner list and builds its loading header with the LoadingListView's pull mode. It also
 * registers a PullRefreshAdapter, so a pull reloads the first page.
 */
package com.baidu.hao123life.app.view.favor;

import android.content.Context;
import android.util.AttributeSet;

import com.bralaren.framework.widget.adapterview.withmode.MListView;
import com.bralaren.framework.widget.pulltorefresh.PullToRefreshHeaderBase;
import com.bralaren.framework.widget.pulltorefresh.PullToRefreshLoadingHeader;
import com.bralaren.framework.widget.pulltorefresh.adapterview.widthmode.PullToRefreshListView;

public class LoadingPullContainer extends PullToRefreshListView {

	/**
	 * Source of every list setting that FavInternalListView reads through container.loadingView.
	 */
	final LoadingListView loadingView;

	public LoadingPullContainer(LoadingListView listView,
			Context context) {
		super(context);
		loadingView = listView;
	}

	@Override
	protected MListView createMListView(Context context,
			AttributeSet attributeSet) {
		return new FavInternalListView(this, context, attributeSet);
	}

	protected MListView createRefreshableView(Context context,
			AttributeSet attributeSet) {
		final MListView mlistview = super.createRefreshableView(context,
				attributeSet);
		setOnRefreshListener(new PullRefreshAdapter(
				this));
		return mlistview;
	}

	protected PullToRefreshHeaderBase getLoadingLayout() {
		return new PullToRefreshLoadingHeader(getContext(), getPullMode());
	}

	protected int getPullMode() {
		return loadingView.getPullMode();
	}

}
