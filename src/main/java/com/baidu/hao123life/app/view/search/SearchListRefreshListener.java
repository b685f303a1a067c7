/*
 * Passes the list's pull-to-refresh states on to SearchListView's listViewListener, reached
 * through the adapter view's contentView. Pull maps to onPullEvent, release to onReleaseEvent,
 * refreshing to onRefreshing and reset to onReset, and setPullEnabled passes straight through. The
 * listener is looked up and null-checked on every call, so states that arrive while it is unset
 * are dropped.
 */
package com.baidu.hao123life.app.view.search;

import com.baidu.hao123life.widget.pulltorefresh.PullToRefreshCallback;

class SearchListRefreshListener implements PullToRefreshCallback {

    final SearchListAdapterView owner;

    /**
     * @param searchListAdapterView
     */
    SearchListRefreshListener(SearchListAdapterView searchListAdapterView) {
        owner = searchListAdapterView;
    }

    @Override
    public void showPullState() {
        if (owner.contentView.listView.listViewListener != null) {
            owner.contentView.listView.listViewListener.onPullEvent();
        }
    }

    @Override
    public void setPullEnabled(boolean isVisiable) {
        if (owner.contentView.listView.listViewListener != null) {
            owner.contentView.listView.listViewListener.setPullEnabled(isVisiable);
        }
    }

    @Override
    public void showRefreshingState() {
        if (owner.contentView.listView.listViewListener != null) {
            owner.contentView.listView.listViewListener.onRefreshing();
        }
    }

    @Override
    public void showReleaseState() {
        if (owner.contentView.listView.listViewListener != null) {
            owner.contentView.listView.listViewListener.onReleaseEvent();
        }
    }

    @Override
    public void showResetState() {
        if (owner.contentView.listView.listViewListener != null) {
            owner.contentView.listView.listViewListener.onReset();
        }
    }

}
