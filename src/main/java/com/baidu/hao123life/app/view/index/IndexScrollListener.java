package com.baidu.hao123life.app.view.index;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * Turns list scrolling into a hide/show signal for the product list's listViewListener: true means hide.
 * Nothing is reported while no listener is set.
 */
class IndexScrollListener implements OnScrollListener {

    final ProductPagedListView owner;

    IndexScrollListener(ProductPagedListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Hide by default; the branches below clear it when the list is near the top or content
        // moves up.
        boolean hidden = true;
        if (null != owner.productParent.productListView.listViewListener) {
            int v = 0;
            // The first four rows always report "show".
            if (firstVisibleItem >= 4) {
                // Moving back to a lower first row keeps hidden true and resets the offset
                // baseline.
                if (firstVisibleItem < owner.maxPosition) {
                    // Integer.MAX_VALUE marks "no baseline top recorded yet".
                    owner.minPosition = Integer.MAX_VALUE;
                } else if (firstVisibleItem == owner.maxPosition) {
                    // Same first row as last time, so compare the child's top offset with the
                    // stored one.
                    v = view.getChildAt(0).getTop();
                    // The first frame on a row only records the baseline and reports nothing.
                    if (owner.minPosition == Integer.MAX_VALUE) {
                        owner.minPosition = v;
                        return;
                    }

                    // A smaller top means content moved up, which shows. An equal top is skipped
                    // so no duplicate event is sent.
                    if (v <= owner.minPosition) {
                        if (v != owner.minPosition) {
                            hidden = false;
                        } else {
                            return;
                        }
                    }

                    owner.minPosition = v;
                } else {
                    owner.minPosition = Integer.MAX_VALUE;
                    hidden = false;
                }
            } else {
                hidden = false;
            }

            // maxPosition stores the last first-visible row, not a maximum.
            owner.maxPosition = firstVisibleItem;
            owner.productParent.productListView.listViewListener.onListScroll(hidden);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_FLING:
                // pendingLoad is true while the list is moving (fling or touch scroll) and false
                // only at idle.
                owner.pendingLoad = true;
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                owner.pendingLoad = false;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                owner.pendingLoad = true;
                break;
        }

        // Forwarded after pendingLoad is updated, so the listener sees the new value.
        if (null != owner.productParent.productListView.listViewListener) {
            owner.productParent.productListView.listViewListener.onScrollingChanged(owner.pendingLoad);
        }
    }
}
