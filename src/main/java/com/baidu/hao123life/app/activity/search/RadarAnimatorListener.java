/*
 * Watches the intro AnimatorSet built in RadarActivity.startIntroAnimation; only the end event
 * acts.
 */
package com.baidu.hao123life.app.activity.search;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Reveals the radar screen when the intro icon animation ends.
 */
class RadarAnimatorListener implements Animator.AnimatorListener {

    final RadarActivity activity;

    RadarAnimatorListener(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.radarIcon.setVisibility(View.INVISIBLE);
        // Posting with zero delay runs RadarShowRunnable in a later pass of the handler's queue
        // instead of inside this callback; the runnable reaches the activity through this
        // listener's field.
        activity.handler.postDelayed(new RadarShowRunnable(this), 0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
