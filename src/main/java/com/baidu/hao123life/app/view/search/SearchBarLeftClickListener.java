/*
 * Forwards a click on SearchBar's left button to actionCallback.onLeftButtonClick, and does
 * nothing while no callback is set.
 */
package com.baidu.hao123life.app.view.search;

import android.view.View;

class SearchBarLeftClickListener implements View.OnClickListener {

    final SearchBar owner;

    /**
     * @param searchBar
     */
    SearchBarLeftClickListener(SearchBar searchBar) {
        owner = searchBar;
    }

    @Override
    public void onClick(View v) {
        if (owner.actionCallback != null) {
            owner.actionCallback.onLeftButtonClick();
        }
    }

}
