package com.baidu.hao123life.app.view.nav;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DragGestureListener extends GestureDetector.SimpleOnGestureListener {

    final DragLayout layout;

    DragGestureListener(DragLayout l) {
        this.layout = l;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A scroll is claimed only when horizontal movement dominates and drag is enabled: a
        // move to the right (distanceX below 0) when Close, to the left when Open.
        return (Math.abs(distanceX) > Math.abs(distanceY) && distanceX < 0 && layout.dragEnabled
                && layout.status == DragLayout.Status.Close) || (Math.abs(distanceX) > Math
                .abs(distanceY) && distanceX > 0 && layout.dragEnabled
                && layout.status == DragLayout.Status.Open);
    }

}
