/*
 * Turns the keyboard's search action into a submit on the bar's actionListener.
 */
package com.baidu.hao123life.app.view.lbs;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bralaren.framework.widget.MToast;

class EditorActionListener implements TextView.OnEditorActionListener {

    final LocationSearchBar searchBar;

    EditorActionListener(LocationSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_SEARCH is always consumed, even with no listener or nothing submitted; other
        // actions return false so default handling runs.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                if (searchBar.actionListener != null) {
                    String key = searchBar.searchEdit.getText().toString();
                    // Empty text shows a toast, text of only spaces such as "  " does nothing, and
                    // any other text is submitted untrimmed.
                    if (TextUtils.isEmpty(key)) {
                        MToast.showToastMessage("请输入搜索关键字");
                    } else if (TextUtils.isEmpty(searchBar.searchEdit.getText().toString().trim())) {
                    } else {
                        searchBar.actionListener.onSearchSubmit(key);
                    }

                }
                return true;
        }
        return false;
    }

}
