/*
 * Turns list scroll events into a scroll-up flag and a scrolling flag for SearchListView's
 * listViewListener. It stores the last position it saw in the adapter view's lastFirstVisible and
 * lastTop fields.
 */
package com.baidu.hao123life.app.view.search;

import android.view.View;
import android.widget.AbsListView;

class SearchListScrollListener implements AbsListView.OnScrollListener {

    final SearchListAdapterView owner;

    /**
     * @param searchListAdapterView
     */
    SearchListScrollListener(SearchListAdapterView searchListAdapterView) {
        owner = searchListAdapterView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        boolean isScrollUp = false;
        if (owner.contentView.listView.listViewListener != null) {
            // While the first visible item is below index 4, up is never reported.
            if (firstVisibleItem >= 4) {
                if (firstVisibleItem < owner.lastFirstVisible) {

                    owner.lastTop = Integer.MAX_VALUE;
                    isScrollUp = true;

                } else if (firstVisibleItem == owner.lastFirstVisible) {

                    // When the first item is unchanged, the direction comes from the first child's
                    // top offset. The first sample only records it and notifies nothing. For
                    // example, tops of -20 then -10 report up, and an unchanged top returns
                    // without a call.
                    View firstChild = view.getChildAt(0);

                    int top = firstChild.getTop();
                    if (owner.lastTop == Integer.MAX_VALUE) {
                        owner.lastTop = top;
                        return;
                    }

                    if (top > owner.lastTop) {
                        isScrollUp = true;
                    } else if (top == owner.lastTop) {
                        return;
                    }
                    owner.lastTop = top;

                } else {

                    // Moving to a later item counts as scrolling down. lastTop is reset so the
                    // next same-item run starts fresh.
                    owner.lastTop = Integer.MAX_VALUE;
                    isScrollUp = false;
                }
            } else {
                isScrollUp = false;
            }
            owner.lastFirstVisible = firstVisibleItem;

            owner.contentView.listView.listViewListener.onListScroll(isScrollUp);
        }
        
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch and fling both count as scrolling. The listener hears every state change, even
        // when the flag stays the same.
        switch (scrollState) {
        case SCROLL_STATE_FLING:
            owner.scrolling = true;
            break;
        case SCROLL_STATE_TOUCH_SCROLL:
            owner.scrolling = true;
            break;

        case SCROLL_STATE_IDLE:
            owner.scrolling = false;
            break;
        default:
            break;
        }
        if (owner.contentView.listView.listViewListener != null) {
            owner.contentView.listView.listViewListener.onScrollingChanged(owner.scrolling);
        }
        
    }

}
