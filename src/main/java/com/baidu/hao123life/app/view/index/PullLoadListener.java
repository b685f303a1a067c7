package com.baidu.hao123life.app.view.index;

import com.baidu.hao123life.widget.pulltorefresh.RadarListener;

/**
 * Forwards the radar trigger to the product list's radarListener, when one is set.
 */
class PullLoadListener implements RadarListener {

    final ProductPagedListView owner;

    PullLoadListener(ProductPagedListView owner) {
        this.owner = owner;
    }

    @Override
    public void onTrigger() {
        if (null != owner.productParent.productListView.radarListener) {
            owner.productParent.productListView.radarListener.onTrigger();
        }
    }


}
