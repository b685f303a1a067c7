/*
 * Three callbacks for a released pull: a gate that may refuse the refresh, and one handler each
 * for pulls from the top and from the bottom, both given the pull view.
 */
package com.baidu.hao123life.widget.pulltorefresh;

import com.bralaren.framework.widget.pulltorefresh.PullToRefreshBase;

/**
 * A released pull, told apart by direction.
 */
public interface PullToRefreshListener {

	/**
	 * False refuses the refresh and the list scrolls back.
	 */
	public boolean canRefresh();

	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshView);

	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshView);
}
