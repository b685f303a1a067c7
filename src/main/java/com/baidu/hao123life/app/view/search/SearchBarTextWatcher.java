/*
 * Text watcher installed on a SearchBar. It relays all three text events to the bar's optional
 * outer watcher. After each change it records whether the field has text and passes that flag to
 * setClearIconVisible.
 */
package com.baidu.hao123life.app.view.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchBarTextWatcher implements TextWatcher {

    final SearchBar searchBar;

    SearchBarTextWatcher(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The outer watcher runs before hasInput is updated, so inside its callback hasInput still
        // reflects the previous text.
        if (searchBar.textWatcher != null) {
            searchBar.textWatcher.afterTextChanged(editable);
        }
        // Empty text, for example after deleting the last character, sets hasInput to false and
        // passes false to setClearIconVisible.
        if (!TextUtils.isEmpty(editable.toString())) {
            searchBar.hasInput = true;
        } else {
            searchBar.hasInput = false;
        }
        searchBar.setClearIconVisible(searchBar.hasInput);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (searchBar.textWatcher != null) {
            searchBar.textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (searchBar.textWatcher != null) {
            searchBar.textWatcher.onTextChanged(s, start, before, count);
        }
    }

}
