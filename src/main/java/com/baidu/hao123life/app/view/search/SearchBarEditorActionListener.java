/*
 * Handles the keyboard's search action for SearchBar. Trimmed text goes to
 * actionCallback.onSearch, while blank input shows a toast prompt instead.
 */
package com.baidu.hao123life.app.view.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bralaren.framework.widget.MToast;

class SearchBarEditorActionListener implements TextView.OnEditorActionListener {

    final SearchBar owner;

    /**
     * @param searchBar
     */
    SearchBarEditorActionListener(SearchBar searchBar) {
        owner = searchBar;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;

        // Only IME_ACTION_SEARCH is consumed, and it returns true even with no callback set. For
        // example, "  tea " searches "tea", and "   " trims to empty and shows the toast.
        switch (actionId) {
        case EditorInfo.IME_ACTION_SEARCH:
            if (owner.actionCallback != null) {
                String query = owner.searchEditText.getText().toString().trim();
                if (TextUtils.isEmpty(query)) {
                    MToast.showToastMessage("请输入搜索关键字");
                } else if (!TextUtils.isEmpty(owner.searchEditText.getText().toString().trim())){
                    owner.actionCallback.onSearch(query);
                }
            }
            result = true;
            break;
        }
        return result;

    }

}
