package com.baidu.hao123life.app.fragment;

import com.baidu.hao123life.app.activity.MainActivity;
import com.baidu.hao123life.app.view.index.FavorActions;

/**
 * Maps the list's pull events onto the loading header states and the activity's drag lock.
 */
class IndexListViewListener implements FavorActions {
    final IndexFragment fragment;

    IndexListViewListener(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    public void addFavor() {
        fragment.loadingHeader.showPullState();
    }

    public void onAddFavorFailed(boolean flag) {
    }

    public void removeFavor() {
        fragment.loadingHeader.showReleaseState();
    }

    public void onRemoveFavorFailed(boolean flag) {
        // The flag is stored as the refreshing state. The search bar and drag are then updated
        // from it.
        fragment.isRefreshing = flag;
        fragment.refreshSearchBarState();
        ((MainActivity) fragment.getActivity()).setDragEnabled(!fragment.isRefreshing);
    }

    public void onAddFavorSuccess() {
        fragment.loadingHeader.showRefreshingState();
    }

    public void updateFavorCount(boolean flag) {
        ((MainActivity) fragment.getActivity()).setDragEnabled(!flag);
    }

    public void onRemoveFavorSuccess() {
        fragment.loadingHeader.showResetState();
    }
}
