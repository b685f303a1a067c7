package com.baidu.hao123life.app.view.index;

class SweetAnimationEndListener extends SweetViewAnimatorListener
{
    final SweetView sweetView;
    
    SweetAnimationEndListener(SweetView sweetview)
    {
        super(sweetview);
        sweetView = sweetview;
    }
    
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation)
    {
        // With no callback set, the end of the animation is ignored.
        if (sweetView.animationListener != null)
            sweetView.animationListener.execute();
    }
}
