/*
 * Gives the icon it listens to two roles. While clearIconVisible is set and the edit text exists,
 * a click clears the text; otherwise it starts VoiceSearchActivity from the owner's context.
 */
package com.baidu.hao123life.app.view.search;

import android.content.Intent;
import android.view.View;

import com.baidu.hao123life.app.activity.search.VoiceSearchActivity;

class RadarSearchBarVoiceClickListener implements View.OnClickListener {

    final RadarSearchBar owner;

    /**
     * @param radarSearchBar
     */
    RadarSearchBarVoiceClickListener(RadarSearchBar radarSearchBar) {
        owner = radarSearchBar;
    }

    @Override
    public void onClick(View v) {
        if (owner.clearIconVisible && owner.searchEditText != null) {
            owner.searchEditText.setText("");
        }else {
            owner.context.startActivity(new Intent(owner.context, VoiceSearchActivity.class));
        }
    }

}
