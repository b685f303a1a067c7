package com.bralaren.framework.widget.pulltorefresh;

/**
 * Callbacks for PullToRefreshBase state changes. Each is called only when a listener is set.
 */
public interface OnRefreshEventListerner {
	public abstract void onRefreshing();
	public abstract void onReleaseEvent();
	public abstract void onPullEvent();
	public abstract void onReset();
}
