/*
 * Drawer listener that MainActivity's initDragListener attaches to the drag layout; it receives
 * open, close and drag-percentage callbacks and holds a reference to that activity.
 */
package com.baidu.hao123life.app.activity;

import com.baidu.hao123life.app.view.nav.DragListener;

class NavDragListener implements DragListener {

    final MainActivity activity;

    NavDragListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onDrag(float percent) {
    }

    @Override
    public void onClose() {
    }
}
