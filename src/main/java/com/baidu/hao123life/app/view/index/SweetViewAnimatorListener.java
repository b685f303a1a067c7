/*
 * Receives start, end, cancel and repeat events from a nineoldandroids animation. It holds a
 * SweetView reference, but every callback body is empty, so attaching it changes nothing about the
 * animation.
 */
package com.baidu.hao123life.app.view.index;

public class SweetViewAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final SweetView sweetView;
    
    public SweetViewAnimatorListener(SweetView view) {
        this.sweetView = view;
    }
    
    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }

}
