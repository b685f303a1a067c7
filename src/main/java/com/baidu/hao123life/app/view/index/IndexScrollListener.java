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
            int top = 0;
            // The first four rows always report "show".
            if (firstVisibleItem >= 4) {
                // Moving back to a lower first row keeps hidden true and resets the offset
                // baseline.
                if (firstVisibleItem < owner.lastFirstVisible) {
                    // Integer.MAX_VALUE marks "no baseline top recorded yet".
                    owner.lastTop = Integer.MAX_VALUE;
                } else if (firstVisibleItem == owner.lastFirstVisible) {
                    // Same first row as last time, so compare the child's top offset with the
                    // stored one.
                    top = view.getChildAt(0).getTop();
                    // The first frame on a row only records the baseline and reports nothing.
                    if (owner.lastTop == Integer.MAX_VALUE) {
                        owner.lastTop = top;
                        return;
                    }

                    // A smaller top means content moved up, which shows. An equal top is skipped
                    // so no duplicate event is sent.
                    if (top <= owner.lastTop) {
                        if (top != owner.lastTop) {
                            hidden = false;
                        } else {
                            return;
                        }
                    }

                    owner.lastTop = top;
                } else {
                    owner.lastTop = Integer.MAX_VALUE;
                    hidden = false;
                }
            } else {
                hidden = false;
            }

            // lastFirstVisible keeps this first visible row for the next event.
            owner.lastFirstVisible = firstVisibleItem;
            owner.productParent.productListView.listViewListener.onListScroll(hidden);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_FLING:
                // scrolling is true while the list is moving (fling or touch scroll) and false
                // only at idle.
                owner.scrolling = true;
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                owner.scrolling = false;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                owner.scrolling = true;
                break;
        }

        // Forwarded after scrolling is updated, so the listener sees the new value.
        if (null != owner.productParent.productListView.listViewListener) {
            owner.productParent.productListView.listViewListener.onScrollingChanged(owner.scrolling);
        }
    }
}
