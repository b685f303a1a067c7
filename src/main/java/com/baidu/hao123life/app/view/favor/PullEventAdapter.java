package com.baidu.hao123life.app.view.favor;

import com.bralaren.framework.widget.pulltorefresh.PullToRefreshBase.OnRefreshEventListerner;

/**
 * Forwards each pull stage to the FavBaseListView listener. The listener is read at event time, so
 * setting it later still takes effect.
 */
class PullEventAdapter implements OnRefreshEventListerner {

	final FavRefreshableListView refreshableView;

	PullEventAdapter(FavRefreshableListView view) {
		refreshableView = view;
	}

	@Override
	public void onPullEvent() {
		if (null != refreshableView.favContainer.listView.listener) {
			refreshableView.favContainer.listView.listener.onPullEvent();
		}
	}

	@Override
	public void onRefreshing() {
		if (null != refreshableView.favContainer.listView.listener) {
			refreshableView.favContainer.listView.listener.onRefreshing();
		}
	}

	@Override
	public void onReleaseEvent() {
		if (null != refreshableView.favContainer.listView.listener) {
			refreshableView.favContainer.listView.listener.onReleaseEvent();
		}
	}

	@Override
	public void onReset() {
		if (null != refreshableView.favContainer.listView.listener) {
			refreshableView.favContainer.listView.listener.onReset();
		}
	}

}
