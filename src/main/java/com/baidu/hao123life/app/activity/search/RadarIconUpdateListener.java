/*
 * Changes the radar icon's image once during its upward intro move.
 */
package com.baidu.hao123life.app.activity.search;

import com.baidu.hao123life.R;
import com.bralaren.framework.manager.WindowManager;
import com.nineoldandroids.animation.ValueAnimator;

class RadarIconUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final RadarActivity activity;

    RadarIconUpdateListener(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Fires once the icon has travelled more than a quarter of the screen height, e.g. past
        // 480px on a 1920px screen; the tag marks the swap as done so later frames skip it.
        if (Math.abs(((Float) animation.getAnimatedValue()).floatValue()) > WindowManager.get()
                .getScreenHeight() / 4 && activity.radarIcon.getTag() == null) {
            activity.radarIcon.setTag("haveChange");
            activity.radarIcon.setImageResource(R.drawable.pull_radar_change);
        }
    }
}
