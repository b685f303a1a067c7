/*
 * Wraps one call to resetHeader on a given PullToRefreshBase so that the call can run later as a
 * Runnable.
 */
package com.bralaren.framework.widget.pulltorefresh;

/**
 * Posted by onRefreshComplete: brings the view back to its idle state.
 */
class ResetRunnable implements Runnable {

	private final PullToRefreshBase<?> pullToRefreshView;

	ResetRunnable(PullToRefreshBase<?> view) {
		pullToRefreshView = view;
	}

	@Override
	public void run() {
		pullToRefreshView.resetHeader();
	}
}
