/*
 * Stores MainActivity's report of whether the index page is active, then re-evaluates the search
 * bar from that state.
 */
package com.baidu.hao123life.app.fragment;

class IndexRefreshStateListener implements RefreshStateCallback {
    final IndexFragment fragment;

    IndexRefreshStateListener(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    public void onRefreshStateChanged(boolean active) {
        fragment.isPageActive = active;
        fragment.refreshSearchBarState();
    }
}
