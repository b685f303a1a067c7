/*
 * Runs the SweetView's animationListener callback when an animation ends, if that callback is set.
 */
package com.baidu.hao123life.app.view.index;

import com.nineoldandroids.animation.Animator;

class SweetAnimatorEndListener extends SweetViewAnimatorListener {

    final SweetView view;

    SweetAnimatorEndListener(SweetView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (null != view.animationListener) {
            view.animationListener.execute();
        }
    }

}
