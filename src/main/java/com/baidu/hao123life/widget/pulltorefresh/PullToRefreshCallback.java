/*
 * Maps the four refresh events of the pull view's listener onto the show*State methods through
 * default methods. An implementer supplies only setPullEnabled and the four states: pull goes to
 * showPullState, release to showReleaseState, refreshing to showRefreshingState and reset to
 * showResetState.
 */
package com.baidu.hao123life.widget.pulltorefresh;

import com.bralaren.framework.widget.pulltorefresh.PullToRefreshBase;

/**
 * The pull states of a list, shown by a header or passed on by a relay. Set on a pull view, it
 * gets each of the view's refresh events as the matching state.
 */
public interface PullToRefreshCallback extends PullToRefreshBase.OnRefreshEventListerner {

	public void setPullEnabled(boolean enabled);

	public void showPullState();

	public void showReleaseState();

	public void showRefreshingState();

	public void showResetState();

	@Override
	public default void onPullEvent() {
		showPullState();
	}

	@Override
	public default void onReleaseEvent() {
		showReleaseState();
	}

	@Override
	public default void onRefreshing() {
		showRefreshingState();
	}

	@Override
	public default void onReset() {
		showResetState();
	}
}
