package com.baidu.hao123life.app.view.search;

import com.baidu.hao123life.widget.pulltorefresh.PullToRefreshCallback;

/**
 * Relays each pull-to-refresh callback unchanged to the SearchListView's listViewListener. Every
 * call is dropped while that listener is null.
 */
class SearchListRefreshListener implements PullToRefreshCallback {

    final SearchListAdapterView owner;

    /**
     * @param searchListAdapterView
     */
    SearchListRefreshListener(SearchListAdapterView searchListAdapterView) {
        owner = searchListAdapterView;
    }

    @Override
    public void onPullStart() {
        if (owner.owner2.listView.listViewListener != null) {
            owner.owner2.listView.listViewListener.onPullStart();
        }
    }

    @Override
    public void onHeaderVisibilityChanged(boolean isVisiable) {
        if (owner.owner2.listView.listViewListener != null) {
            owner.owner2.listView.listViewListener.onHeaderVisibilityChanged(isVisiable);
        }
    }

    @Override
    public void onRefreshing() {
        if (owner.owner2.listView.listViewListener != null) {
            owner.owner2.listView.listViewListener.onRefreshing();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (owner.owner2.listView.listViewListener != null) {
            owner.owner2.listView.listViewListener.onRefreshComplete();
        }
    }

    @Override
    public void onReset() {
        if (owner.owner2.listView.listViewListener != null) {
            owner.owner2.listView.listViewListener.onReset();
        }
    }

}
