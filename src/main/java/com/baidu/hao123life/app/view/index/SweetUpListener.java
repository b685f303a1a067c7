package com.baidu.hao123life.app.view.index;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Frame listener bound to one SweetView that only copies values into animOffset; unlike
 * SweetDownListener, it starts no further animation when the value reaches 0.
 */
class SweetUpListener implements ValueAnimator.AnimatorUpdateListener
{
    final SweetView sweetView;
    
    SweetUpListener(SweetView sweetview)
    {
        sweetView = sweetview;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animator)
    {
        // Values must be Integers. Each update stores the offset and invalidates so onDraw
        // repaints the curve.
        sweetView.animOffset = ((Integer) animator.getAnimatedValue()).intValue();
        sweetView.invalidate();
    }
}
