/*
 * Drives the reveal phase of a SweetView: each frame stores the animated integer as enlargeOffset
 * and redraws, and reaching enlargeMaxHeight exactly starts the shrink phase.
 */
package com.baidu.hao123life.app.view.index;

import com.nineoldandroids.animation.ValueAnimator;

class SweetRevealListener implements ValueAnimator.AnimatorUpdateListener {

    final SweetView view;

    SweetRevealListener(SweetView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.enlargeOffset = (Integer) animation.getAnimatedValue();
        if (view.enlargeOffset == view.enlargeMaxHeight) {
            view.startShrinkAnimation();
        }

        view.invalidate();
    }

}
