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
        // A scroll is claimed only when horizontal movement dominates and drag is enabled.
        // distanceY must be below 0 when Close and above 0 when Open. A distanceY of 0 never
        // qualifies.
        return (Math.abs(distanceX) > Math.abs(distanceY) && distanceY < 0 && layout.dragEnabled
                && layout.status == DragLayout.Status.Close) || (Math.abs(distanceX) > Math
                .abs(distanceY) && distanceY > 0 && layout.dragEnabled
                && layout.status == DragLayout.Status.Open);
    }

}
