/*
 * Animation listener that, once the animation it is attached to ends, sets the stored view to
 * GONE, so the view stops taking space and touches. Start and repeat do nothing.
 */
package com.baidu.hao123life.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the faded view once its fade-out ends.
 */
class HideViewAnimationListener implements Animation.AnimationListener {
    final WebView webView;
    final View view;

    HideViewAnimationListener(WebView webView, View view) {
        this.webView = webView;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
