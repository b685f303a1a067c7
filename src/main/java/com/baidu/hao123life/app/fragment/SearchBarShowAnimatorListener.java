package com.baidu.hao123life.app.fragment;

import com.nineoldandroids.a.a;
import com.nineoldandroids.a.b;

/**
 * a marks the show animation as running. b clears that mark and records the bar as visible.
 */
class SearchBarShowAnimatorListener implements b {
    final IndexFragment fragment;

    SearchBarShowAnimatorListener(IndexFragment indexFragment) {
        fragment = indexFragment;
    }

    public void d(a aanimator) {
    }

    public void a(a aanimator) {
        fragment.isAnimating = true;
    }

    public void c(a aanimator) {
    }

    public void b(a aanimator) {
        fragment.isAnimating = false;
        fragment.isSearchBarVisible = true;
    }
}
