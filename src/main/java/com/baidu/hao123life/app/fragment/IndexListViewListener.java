/*
 * Passes list pull, refresh and scroll events on to the loading header, the search bar state and
 * the drawer drag in MainActivity.
 */
package com.baidu.hao123life.app.fragment;

import com.baidu.hao123life.app.activity.MainActivity;
import com.baidu.hao123life.app.view.index.ListViewListener;

class IndexListViewListener implements ListViewListener {
    final IndexFragment fragment;

    IndexListViewListener(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    public void onPullEvent() {
        fragment.loadingHeader.showPullState();
    }

    /**
     * Ignored; nothing here tracks the pull-enabled state.
     */
    public void setPullEnabled(boolean enabled) {
    }

    public void onReleaseEvent() {
        fragment.loadingHeader.showReleaseState();
    }

    public void onListScroll(boolean isScrollUp) {
        // isScrollUp is stored as the refreshing state. The search bar and drag are then updated
        // from it.
        fragment.isRefreshing = isScrollUp;
        // A true value counts as refreshing, so the search bar hides and drawer drag is turned
        // off; false re-evaluates the bar and turns drag back on.
        fragment.refreshSearchBarState();
        ((MainActivity) fragment.getActivity()).setDragEnabled(!fragment.isRefreshing);
    }

    public void onRefreshing() {
        fragment.loadingHeader.showRefreshingState();
    }

    /**
     * Drawer drag is off while the list scrolls and back on when it stops.
     */
    public void onScrollingChanged(boolean scrolling) {
        ((MainActivity) fragment.getActivity()).setDragEnabled(!scrolling);
    }

    public void onReset() {
        fragment.loadingHeader.showResetState();
    }
}
