/*
 * Passes each search-field change to two optional receivers, first the watcher set through
 * setTextChangedListener, then the bar's actionListener. After a change it also restyles the bar:
 * empty text hides the clear icon and right button and shows the plain search icon, while other
 * text shows the input icon, the right button, and the clear icon.
 */
package com.baidu.hao123life.app.view.lbs;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.hao123life.R;

class SearchTextWatcher implements TextWatcher {

    final LocationSearchBar searchBar;

    SearchTextWatcher(LocationSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The external watcher runs before the bar restyles itself, while actionListener runs
        // after, so it sees the updated bar.
        if (null != searchBar.textWatcher) {
            searchBar.textWatcher.afterTextChanged(s);
        }

        if (TextUtils.isEmpty(s.toString())) {
            searchBar.clearIcon.setVisibility(View.INVISIBLE);
            searchBar.searchIcon.setImageResource(R.drawable.search_bar_icon);
            searchBar.setRightBtnVisible(false);
        } else {
            // Lets setClearIconVisible(false) keep the icon hidden while the user types.
            if (searchBar.clearIconVisible) {
                searchBar.clearIcon.setVisibility(View.VISIBLE);
            }
            searchBar.searchIcon
                    .setImageResource(R.drawable.search_bar_icon_input);
            searchBar.setRightBtnVisible(true);
        }

        if (null != searchBar.actionListener) {
            searchBar.actionListener.onAfterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (null != searchBar.textWatcher) {
            searchBar.textWatcher.beforeTextChanged(s, start, count, after);
        }

        if (null != searchBar.actionListener) {
            searchBar.actionListener.onBeforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null != searchBar.textWatcher) {
            searchBar.textWatcher.onTextChanged(s, start, before, count);
        }

        if (null != searchBar.actionListener) {
            searchBar.actionListener.onTextChanged(s, start, before, count);
        }
    }

}
