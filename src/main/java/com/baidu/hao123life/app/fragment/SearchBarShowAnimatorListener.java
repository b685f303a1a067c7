package com.baidu.hao123life.app.fragment;

import com.nineoldandroids.animation.Animator;

/**
 * The start marks the show animation as running. The end clears that mark and records the bar as visible.
 */
class SearchBarShowAnimatorListener implements Animator.AnimatorListener {
    final IndexFragment fragment;

    SearchBarShowAnimatorListener(IndexFragment indexFragment) {
        fragment = indexFragment;
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
        fragment.isAnimating = true;
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        fragment.isAnimating = false;
        fragment.isSearchBarVisible = true;
    }
}
