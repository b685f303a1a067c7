/*
 * Routes a click on SearchBar's right button by the tag that setClearIconVisible gave it. The
 * cancel string calls onCancel; the search string calls onSearch with the trimmed text.
 */
package com.baidu.hao123life.app.view.search;

import android.text.TextUtils;
import android.view.View;

import com.baidu.hao123life.R;

class SearchBarRightClickListener implements View.OnClickListener {

    final SearchBar owner;

    /**
     * @param searchBar
     */
    SearchBarRightClickListener(SearchBar searchBar) {
        owner = searchBar;
    }

    @Override
    public void onClick(View v) {
        if (owner.actionCallback != null) {
            if (owner.context.getString(R.string.cancel).equals(owner.rightButton.getTag())) {
                owner.actionCallback.onCancel();
            } else if (owner.context.getString(R.string.searchbar_btn_search).equals(
                    owner.rightButton.getTag())) {
                // Blank or whitespace-only text sends nothing. With no callback, a null tag or a
                // tag that matches neither string, the click is ignored.
                if (!TextUtils.isEmpty(owner.searchEditText.getText().toString().trim())) {
                    owner.actionCallback.onSearch(owner.searchEditText.getText().toString().trim());
                }
            }
        }
    }

}
