/*
 * Routes clicks on RadarSearchBar's right button by the button's tag. A tag equal to the cancel
 * string calls onCancel; a tag equal to the search string calls onSearch with the untrimmed text.
 */
package com.baidu.hao123life.app.view.search;

import android.text.TextUtils;
import android.view.View;

import com.baidu.hao123life.R;

class RadarSearchBarRightClickListener implements View.OnClickListener {

    final RadarSearchBar owner;

    /**
     * @param radarSearchBar
     */
    RadarSearchBarRightClickListener(RadarSearchBar radarSearchBar) {
        owner = radarSearchBar;
    }

    @Override
    public void onClick(View v) {
        if (owner.actionCallback != null) {
            if (owner.context.getString(R.string.cancel).equals(owner.rightButton.getTag())) {
                owner.actionCallback.onCancel();
            } else if (owner.context.getString(R.string.searchbar_btn_search).equals(
                    owner.rightButton.getTag())) {
                // Whitespace-only text sends nothing. With no callback, or with a tag that matches
                // neither string, the click is ignored.
                if (!TextUtils.isEmpty(owner.searchEditText.getText().toString().trim())){
                    owner.actionCallback.onSearch(owner.searchEditText.getText().toString());
                }
            }
        }
    }

}
