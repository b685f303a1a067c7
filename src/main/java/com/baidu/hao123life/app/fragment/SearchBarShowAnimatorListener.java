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

    public void onAnimationRepeat(Animator aanimator) {
    }

    public void onAnimationStart(Animator aanimator) {
        fragment.isAnimating = true;
    }

    public void onAnimationCancel(Animator aanimator) {
    }

    public void onAnimationEnd(Animator aanimator) {
        fragment.isAnimating = false;
        fragment.isSearchBarVisible = true;
    }
}
