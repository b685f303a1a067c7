/*
 * Click listener that reports a click to the SearchBar's action callback as a search click, and
 * does nothing if no callback is set.
 */
package com.baidu.hao123life.app.view.search;

import android.view.View;

class SearchBarClickListener implements View.OnClickListener {

    final SearchBar searchBar;

    SearchBarClickListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        if (searchBar.actionCallback != null) {
            searchBar.actionCallback.onSearchClick();
        }
    }

}
