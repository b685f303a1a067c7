/*
 * Bridges pull gestures to the paged list: a pull down reloads the first page, and a pull up only
 * ends the refresh animation. Refresh is refused while the inner list reports itself busy.
 */
package com.baidu.hao123life.app.view.index;

import com.baidu.hao123life.widget.pulltorefresh.PullToRefreshListener;
import com.bralaren.framework.widget.pulltorefresh.PullToRefreshBase;

class LoadingListRefreshListener implements PullToRefreshListener {
	
	final LoadingPullToRefreshListView pullView;
	
	LoadingListRefreshListener(LoadingPullToRefreshListView pullView) {
		this.pullView = pullView;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshView) {
		pullView.getRefreshableView().getFirstPage(false);
	}
	
	@Override
	public boolean canRefresh() {
		return !pullView.getRefreshableView().getIsBusy();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshView) {
		pullView.onRefreshComplete();
	}
}
