package com.baidu.hao123life.app.fragment;

import com.bralaren.framework.data.model.PageType;
import com.baidu.hao123life.app.view.index.PageLoader;

/**
 * Forces the search bar hidden on reload and shown when any page other than the next page loads.
 */
class IndexLoadListener implements PageLoader {
    final IndexFragment fragment;

    IndexLoadListener(IndexFragment indexFragment) {
        fragment = indexFragment;
    }

    public void reload() {
        // Clearing isAnimating and presetting the opposite visibility makes setSearchBarVisible
        // take its animating branch, even in the middle of a slide or when the flag already
        // matches.
        fragment.isAnimating = false;
        fragment.isSearchBarVisible = true;
        fragment.setSearchBarVisible(false);
    }

    public void loadPage(PageType pageType) {
        // NextPage loads leave the bar alone; any other page type shows it.
        if (pageType != PageType.NextPage) {
            fragment.isAnimating = false;
            fragment.isSearchBarVisible = false;
            fragment.setSearchBarVisible(true);
        }
    }
}
