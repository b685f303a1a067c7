/*
 * Relays each pull-to-refresh state callback to the matching method on the product list's
 * listViewListener, reading owner.productParent.productListView afresh on every call so that a
 * listener set later is picked up.
 */
package com.baidu.hao123life.app.view.index;

import com.baidu.hao123life.widget.pulltorefresh.PullToRefreshCallback;

/**
 * Forwards pull-to-refresh events to the product list's listViewListener. Each event is dropped while no
 * listener is set.
 */
class PullRefreshListener implements PullToRefreshCallback {

    /**
     * The paged list view whose productParent chain leads to the listener; it is fixed at
     * construction.
     */
    final ProductPagedListView owner;

    PullRefreshListener(ProductPagedListView owner) {
        this.owner = owner;
    }

    @Override
    public void showPullState() {
        // The listener is looked up and null-checked inside each method, so an event that arrives
        // while none is set is lost, not queued.
        if (null != owner.productParent.productListView.listViewListener) {
            owner.productParent.productListView.listViewListener.onPullEvent();
        }
    }

    @Override
    public void showReleaseState() {
        if (null != owner.productParent.productListView.listViewListener) {
            owner.productParent.productListView.listViewListener.onReleaseEvent();
        }
    }

    @Override
    public void showRefreshingState() {
        if (null != owner.productParent.productListView.listViewListener) {
            owner.productParent.productListView.listViewListener.onRefreshing();
        }
    }

    @Override
    public void showResetState() {
        if (null != owner.productParent.productListView.listViewListener) {
            owner.productParent.productListView.listViewListener.onReset();
        }
    }

    /**
     * Enabling or disabling pull is only passed on; with no listener set, this call has no effect
     * here.
     */
    @Override
    public void setPullEnabled(boolean enabled) {
        if (null != owner.productParent.productListView.listViewListener) {
            owner.productParent.productListView.listViewListener.setPullEnabled(enabled);
        }
    }

}
