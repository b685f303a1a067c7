/*
 * Shows the radar's start image when run, and skips the change if the RadarView has no animImage.
 */
package com.baidu.hao123life.app.view.search;

import com.baidu.hao123life.R;

class RadarViewStartImageRunnable implements Runnable {

    final RadarView owner;

    /**
     * @param radarView
     */
    RadarViewStartImageRunnable(RadarView radarView) {
        owner = radarView;
    }

    public void run() {
        if (owner.animImage != null) {
            owner.animImage.setImageResource(R.drawable.randar_main_anim_start);
        }
    }
}
