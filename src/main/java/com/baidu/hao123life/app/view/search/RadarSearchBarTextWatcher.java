/*
 * Forwards every text change in the radar search bar's edit text to an outer TextWatcher, if one
 * is set. After each change it sets clearIconVisible to whether any text remains and applies that
 * through setClearIconVisible.
 */
package com.baidu.hao123life.app.view.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class RadarSearchBarTextWatcher implements TextWatcher {

    final RadarSearchBar owner;

    /**
     * @param radarSearchBar
     */
    RadarSearchBarTextWatcher(RadarSearchBar radarSearchBar) {
        owner = radarSearchBar;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The outer watcher runs before the icon state updates, so inside its afterTextChanged
        // clearIconVisible still reflects the previous text.
        if (owner.textWatcher != null)
            owner.textWatcher.afterTextChanged(s);

        if (TextUtils.isEmpty(s.toString())) {
            owner.clearIconVisible = false;
        } else {
            owner.clearIconVisible = true;
        }
        owner.setClearIconVisible(owner.clearIconVisible);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (owner.textWatcher != null)
            owner.textWatcher.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (owner.textWatcher != null)
            owner.textWatcher.onTextChanged(s, start, before, count);

    }

}
