/*
 * Receiver for a list's pull stages (pull, release, refresh, reset), its scroll direction, its
 * scrolling state and pull enabling.
 */
package com.baidu.hao123life.app.view.index;

/**
 * Pull-to-refresh stages and scrolling of the product list, forwarded to its listener.
 */
public interface ListViewListener {

	void onReset();

	void onListScroll(boolean isScrollUp);

	void onRefreshing();

	void setPullEnabled(boolean enabled);

	void onReleaseEvent();

	void onPullEvent();

	void onScrollingChanged(boolean scrolling);
}
