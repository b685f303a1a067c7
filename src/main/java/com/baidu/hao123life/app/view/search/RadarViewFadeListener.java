package com.baidu.hao123life.app.view.search;

import com.nineoldandroids.animation.Animator;

/**
 * All four callbacks are empty, so attaching this listener changes nothing.
 */
class RadarViewFadeListener implements Animator.AnimatorListener {

    final RadarView owner;

    /**
     * @param radarView
     */
    RadarViewFadeListener(RadarView radarView) {
        owner = radarView;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
