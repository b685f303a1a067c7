/*
 * While its DragLayout is not Close, this linear layout takes every touch for itself and closes
 * the drag layout on finger up; when Close it behaves as a plain layout. setDragLayout must be
 * called before any touch arrives, since both handlers dereference the drag layout.
 */
package com.baidu.hao123life.app.view.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bralaren.framework.widget.base.MLinearLayout;

public class DragLinearLayout extends MLinearLayout {

    private DragLayout dragLayout;

    public DragLinearLayout(Context context) {
        super(context);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragLayout.getStatus() != DragLayout.Status.Close ? true : super
                .onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        // Events other than ACTION_UP are still consumed here, so children receive nothing while
        // the status is not Close.
        if (dragLayout.getStatus() != DragLayout.Status.Close) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dragLayout.onClose();
            }
        } else {
            ret = super.onTouchEvent(event);
        }
        return ret;
    }

    public void setDragLayout(DragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

}
