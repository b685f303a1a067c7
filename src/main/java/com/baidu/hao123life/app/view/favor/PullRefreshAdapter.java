/*
 * Pull-to-refresh listener for a LoadingPullContainer that allows a refresh only while the inner
 * list is not busy, and then reloads its first page.
 */
package com.baidu.hao123life.app.view.favor;

import com.bralaren.framework.widget.adapterview.withmode.MListView;
import com.bralaren.framework.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;

class PullRefreshAdapter implements OnRefreshListener {

	final LoadingPullContainer container;

	PullRefreshAdapter(LoadingPullContainer loadingPullContainer) {
		container = loadingPullContainer;
	}

	@Override
	public boolean canRefresh() {
		// A pull is refused while the list reports itself busy.
		return !((MListView<?>) container.getRefreshableView()).getIsBusy();
	}

	@Override
	public void onRefresh() {
		((MListView<?>) container.getRefreshableView()).getFirstPage(false);
	}

}
