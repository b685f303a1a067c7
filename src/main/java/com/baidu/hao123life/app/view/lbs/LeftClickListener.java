/*
 * Reports taps on the bar's left part as onLeftClick to the actionListener; nothing happens while
 * no listener is set.
 */
package com.baidu.hao123life.app.view.lbs;

import android.view.View;

class LeftClickListener implements View.OnClickListener {

    final LocationSearchBar searchBar;

    LeftClickListener(LocationSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        if (null != searchBar.actionListener) {
            searchBar.actionListener.onLeftClick();
        }
    }

}
