/*
 * Callbacks for the stages of a pull-to-refresh gesture: pull, release, refreshing and reset.
 */
package com.baidu.hao123life.app.view.favor;

public interface PullListener {
	public void onPullEvent();

	public void onReleaseEvent();

	public void onRefreshing();

	public void onReset();
}
