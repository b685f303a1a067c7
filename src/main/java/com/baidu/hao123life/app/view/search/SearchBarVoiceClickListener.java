package com.baidu.hao123life.app.view.search;

import android.content.Intent;
import android.view.View;

import com.baidu.hao123life.app.activity.search.VoiceSearchActivity;

class SearchBarVoiceClickListener implements View.OnClickListener {

    final SearchBar owner;

    /**
     * @param searchBar
     */
    SearchBarVoiceClickListener(SearchBar searchBar) {
        owner = searchBar;
    }

    @Override
    public void onClick(View v) {
        // One icon, two roles. With text it clears the field; without text it opens
        // VoiceSearchActivity and then notifies the callback, if one has been set.
        if (owner.hasInput && owner.searchEditText != null) {
            owner.searchEditText.setText("");
        } else {
            owner.context.startActivity(new Intent(owner.context, VoiceSearchActivity.class));
            if (owner.actionCallback != null) {
                owner.actionCallback.onVoiceSearch();
            }
        }
    }

}
