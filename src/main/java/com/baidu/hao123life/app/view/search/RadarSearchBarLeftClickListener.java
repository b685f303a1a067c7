/*
 * Reads actionCallback from the bar at click time, so the left button uses whatever callback was
 * set last, including one set after this listener is attached.
 */
package com.baidu.hao123life.app.view.search;

import android.view.View;

class RadarSearchBarLeftClickListener implements View.OnClickListener {

    final RadarSearchBar owner;

    /**
     * @param radarSearchBar
     */
    RadarSearchBarLeftClickListener(RadarSearchBar radarSearchBar) {
        owner = radarSearchBar;
    }

    @Override
    public void onClick(View v) {
        // Forwards to onLeftButtonClick. Nothing happens while no callback is set.
        if (owner.actionCallback != null) {
            owner.actionCallback.onLeftButtonClick();
        }
    }

}
