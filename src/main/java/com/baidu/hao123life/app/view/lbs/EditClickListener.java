/*
 * Reports taps on the search field to the bar's actionListener as onSearchClick; with no listener
 * set, a tap does nothing here.
 */
package com.baidu.hao123life.app.view.lbs;

import android.view.View;

class EditClickListener implements View.OnClickListener {

    final LocationSearchBar searchBar;

    EditClickListener(LocationSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        if (null != searchBar.actionListener) {
            searchBar.actionListener.onSearchClick();
        }
    }

}
