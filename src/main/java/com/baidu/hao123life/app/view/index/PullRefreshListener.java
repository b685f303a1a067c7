package com.baidu.hao123life.app.view.index;

import com.baidu.hao123life.widget.pulltorefresh.PullToRefreshCallback;

/**
 * Forwards pull-to-refresh events to the index view's listListener. Each event is dropped while no
 * listener is set.
 */
class PullRefreshListener implements PullToRefreshCallback {

    /**
     * The listener is read on every event, so one set later still receives events.
     */
    final ProductPagedListView owner;

    PullRefreshListener(ProductPagedListView owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDown() {
        if (null != owner.productParent.indexView.listListener) {
            owner.productParent.indexView.listListener.onPullDown();
        }
    }

    @Override
    public void onRelease() {
        if (null != owner.productParent.indexView.listListener) {
            owner.productParent.indexView.listListener.onRelease();
        }
    }

    @Override
    public void onRefresh() {
        if (null != owner.productParent.indexView.listListener) {
            owner.productParent.indexView.listListener.onRefresh();
        }
    }

    @Override
    public void onReset() {
        if (null != owner.productParent.indexView.listListener) {
            owner.productParent.indexView.listListener.onReset();
        }
    }

    @Override
    public void onRefreshComplete(boolean success) {
        if (null != owner.productParent.indexView.listListener) {
            owner.productParent.indexView.listListener.onRefreshComplete(success);
        }
    }

}
