/*
 * Image view whose drawable must be an AnimationDrawable. The animation runs while the view is
 * visible and stops whenever it is hidden or gone.
 */
package com.baidu.hao123life.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import com.bralaren.framework.widget.base.MImageView;

public class LoadingImageView extends MImageView {
    private AnimationDrawable animationDrawable;

    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading(){
        animationDrawable.start();
    }

    @Override
    protected void initializeAttr(AttributeSet attrs, int defStyle) {
        super.initializeAttr(attrs, defStyle);
        // Casts the drawable set through attributes; if the view is inflated visible, the
        // animation starts at once.
        animationDrawable = (AnimationDrawable) getDrawable();
        if(VISIBLE==getVisibility()) {
            startLoading();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Every VISIBLE call restarts the animation; any other value stops it.
        super.setVisibility(visibility);
        if(VISIBLE==visibility) {
            startLoading();
        }else{
            animationDrawable.stop();
        }
    }
}
