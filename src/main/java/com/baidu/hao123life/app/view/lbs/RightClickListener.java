/*
 * Submits the search text to the actionListener on a right-button tap, only when it is not blank
 * after trimming; the untrimmed text is passed.
 */
package com.baidu.hao123life.app.view.lbs;

import android.text.TextUtils;
import android.view.View;

class RightClickListener implements View.OnClickListener {

    final LocationSearchBar searchBar;

    RightClickListener(LocationSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        if (null != searchBar.actionListener && !TextUtils.isEmpty(searchBar.searchEdit.getText().toString().trim())) {
            searchBar.actionListener.onSearchSubmit(searchBar.searchEdit.getText().toString());
        }
    }

}
