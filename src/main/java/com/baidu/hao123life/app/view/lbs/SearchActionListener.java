/*
 * Events a LocationSearchBar sends out: text changes from SearchTextWatcher, taps on the left part
 * and field, and search submits.
 */
package com.baidu.hao123life.app.view.lbs;

import android.text.Editable;

public interface SearchActionListener {

    void onAfterTextChanged(Editable s);

    void onBeforeTextChanged(CharSequence s, int start, int count, int after);

    void onLeftClick();

    void onSearchClick();

    void onSearchSubmit(String key);

    void onTextChanged(CharSequence s, int start, int before, int count);
}
