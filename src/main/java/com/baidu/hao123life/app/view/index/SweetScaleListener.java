/*
 * Drives the shrink phase of a SweetView: each frame stores the animated integer as
 * shrinkCurrentHeight and redraws, and hitting shrinkMinHeight exactly starts the down animation.
 */
package com.baidu.hao123life.app.view.index;

import com.nineoldandroids.animation.ValueAnimator;

class SweetScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final SweetView view;

    SweetScaleListener(SweetView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.shrinkCurrentHeight = (Integer) animation.getAnimatedValue();
        if (view.shrinkCurrentHeight == view.shrinkMinHeight) {
            view.startDownAnimation();
        }

        view.invalidate();
    }

}
