/*
 * Frame listener bound to one SweetView: each update copies the animated Integer into animOffset
 * and redraws.
 */
package com.baidu.hao123life.app.view.index;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * When the offset reaches exactly 0, the up animation starts; the cast needs int values.
 */
class SweetDownListener implements ValueAnimator.AnimatorUpdateListener {

    final SweetView view;

    SweetDownListener(SweetView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.animOffset = (Integer) animation.getAnimatedValue();
        if (view.animOffset == 0) {
            view.startUpAnimation();
        }

        // Runs after startUpAnimation, so the frame at 0 is drawn too.
        view.invalidate();
    }

}
