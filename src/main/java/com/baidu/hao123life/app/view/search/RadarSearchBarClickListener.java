/*
 * Reads the bar's actionCallback at each click rather than at construction, so a callback set
 * after this listener is attached still gets the clicks.
 */
package com.baidu.hao123life.app.view.search;

import android.view.View;

class RadarSearchBarClickListener implements View.OnClickListener {
    final RadarSearchBar owner;

    /**
     * @param radarSearchBar
     */
    RadarSearchBarClickListener(RadarSearchBar radarSearchBar) {
        owner = radarSearchBar;
    }

    @Override
    public void onClick(View v) {
        // Forwards to onSearchClick. Clicks are dropped while no callback is set.
        if (owner.actionCallback != null) {
            owner.actionCallback.onSearchClick();
        }

    }
}
