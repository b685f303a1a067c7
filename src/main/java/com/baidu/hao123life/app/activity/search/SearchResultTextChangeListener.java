/*
 * Watcher that closes the results screen as soon as its search text is edited in any way.
 */
package com.baidu.hao123life.app.activity.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the results bar goes back to the search screen with the new text.
 */
class SearchResultTextChangeListener implements TextWatcher {

    final SearchResultActivity activity;

    SearchResultTextChangeListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires for every edit, clearing included; what true means to finishActivity is decided in
        // SearchResultActivity.
        activity.finishActivity(true);
    }
}
