/*
 * Handles the keyboard's search action in RadarSearchBar. Non-blank text goes to
 * actionCallback.onSearch unchanged, leading and trailing spaces included. Empty text shows a
 * toast prompt instead.
 */
package com.baidu.hao123life.app.view.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bralaren.framework.widget.MToast;

class RadarSearchBarEditorActionListener implements TextView.OnEditorActionListener {

    final RadarSearchBar owner;

    /**
     * @param radarSearchBar
     */
    RadarSearchBarEditorActionListener(RadarSearchBar radarSearchBar) {
        owner = radarSearchBar;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;

        // Only IME_ACTION_SEARCH returns true, which consumes it even when no callback is set.
        // Whitespace-only text such as "  " passes the empty check but fails the trimmed one, so
        // it does nothing.
        switch (actionId) {
        case EditorInfo.IME_ACTION_SEARCH:
            if (owner.actionCallback != null) {
                String query = owner.searchEditText.getText().toString();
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
