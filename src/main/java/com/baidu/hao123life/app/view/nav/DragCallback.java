/*
 * Drives a drag helper over a DragLayout. Every view may be captured, and horizontal positions are
 * held between zero and the layout's maxOffset. Each move updates the shared offset and re-lays
 * the front and shadow views, and a release chooses between opening and closing. All state lives
 * in the layout's fields, which these callbacks read and write directly.
 */
package com.baidu.hao123life.app.view.nav;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.baidu.hao123life.external.kpi.KPIUtils;

class DragCallback extends ViewDragHelper.Callback {

    final DragLayout layout;

    DragCallback(DragLayout l) {
        layout = l;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return true;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Clamping tests the layout's current offset plus dx, not the proposed left; with offset 0
        // and dx -5 the view is pinned at 0.
        if (layout.offset + dx < 0) {
            left = 0;
        } else if (layout.offset + dx > layout.maxOffset) {
            left = layout.maxOffset;
        }
        return left;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return layout.dragRange;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        if (changedView == layout.frontView) {
            layout.offset = left;
        } else {
            // A drag of any view other than frontView adds its left to the offset instead of
            // replacing it.
            layout.offset += left;
        }
        if (layout.offset < 0) {
            layout.offset = 0;
        } else if (layout.offset > layout.maxOffset) {
            layout.offset = layout.maxOffset;
        }
        if (layout.hasShadow) {
            layout.shadowView.layout(layout.offset, 0, layout.offset + layout.dragRange,
                    layout.height);
        }
        // When backView is dragged it is put back at the origin, and frontView is moved to follow
        // the offset.
        if (changedView == layout.backView) {
            layout.backView.layout(0, 0, layout.dragRange, layout.height);
            layout.frontView.layout(layout.offset, 0, layout.offset + layout.dragRange,
                    layout.height);
        }
        DragLayout.dispatchDrag(layout, layout.offset);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        // Velocity decides first. Only a release at rest uses position, needing 30% of maxOffset
        // for frontView and 70% for backView; offset 40 with maxOffset 100 opens from frontView
        // but closes from backView.
        if (xvel > 0) {
            KPIUtils.statOnEvent(layout.context, "index_my_slide");
            layout.onOpen();
        } else if (xvel < 0) {
            layout.onClose();
        } else if (releasedChild == layout.frontView && layout.offset > layout.maxOffset * 0.3) {
            KPIUtils.statOnEvent(layout.context, "index_my_slide");
            layout.onOpen();
        } else if (releasedChild == layout.backView && layout.offset > layout.maxOffset * 0.7) {
            KPIUtils.statOnEvent(layout.context, "index_my_slide");
            layout.onOpen();
        } else {
            layout.onClose();
        }
    }
}
