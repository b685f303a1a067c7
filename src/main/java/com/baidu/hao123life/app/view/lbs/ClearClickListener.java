/*
 * Empties the search field when the clear icon is tapped; the text change then reaches
 * SearchTextWatcher, which hides the icon again.
 */
package com.baidu.hao123life.app.view.lbs;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final LocationSearchBar searchBar;

    ClearClickListener(LocationSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        if (searchBar.searchEdit != null) {
            searchBar.searchEdit.setText("");
        }
    }

}
