/*
 * Watcher bound to one SearchActivity whose three callbacks are all empty.
 */
package com.baidu.hao123life.app.activity.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing on the search screen changes nothing else; the keyword is read when it is submitted.
 */
class SearchTextChangeListener implements TextWatcher {

    final SearchActivity activity;

    SearchTextChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Edits of any kind, clearing included, leave the activity and its other views untouched.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
