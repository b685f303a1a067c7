/*
 * Slides a front pane over a fixed menu, with the pane's left edge kept in offset and reapplied on
 * every layout. A ViewDragHelper and a GestureDetector must both agree before a touch becomes a
 * drag. dispatchDrag maps each new offset to a status and informs DragListener. open and close
 * animate through slideTo and settleRunnable, one step per frame.
 */
package com.baidu.hao123life.app.view.nav;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Drawer: the first child (the menu) stays still, the second (a DragLinearLayout over the content)
 * slides right by up to maxOffset. DragCallback decides how a drag moves and ends.
 */
public class DragLayout extends FrameLayout {

    public enum Status {
        Drag, Open, Close
    }

    Context context;
    View backView;
    DragLinearLayout frontView;
    View shadowView;
    boolean hasShadow = false;

    /**
     * The front view's left edge, from 0 (closed) to maxOffset (open).
     */
    int offset;
    int maxOffset;
    int dragRange;
    int height;

    boolean dragEnabled = true;
    Status status = Status.Close;

    private DragListener dragListener;
    private ViewDragHelper dragHelper;
    private GestureDetector gestureDetector;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dragHelper = ViewDragHelper.create(this, new DragCallback(this));
        gestureDetector = new GestureDetector(context, new DragGestureListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least two children: index 0 is the menu and index 1 the front pane; any further
        // children are never laid out.
        backView = getChildAt(0);
        frontView = (DragLinearLayout) getChildAt(1);
        frontView.setDragLayout(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 1080 px wide layout gives dragRange 1080 and maxOffset 864; a 1081 px layout
        // gives 864.8, truncated to 864.
        dragRange = w;
        height = h;
        // The menu header is 80% of the screen wide, so the open drawer shows that much of it.
        maxOffset = (int) (w * 0.8f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Keeps the front view where the drag left it, also when the content asks for a layout.
        backView.layout(0, 0, dragRange, height);
        // The front pane keeps the full width and is shifted right: at offset 864 of 1080 it spans
        // 864 to 1944, and the part past the edge is clipped.
        frontView.layout(offset, 0, offset + dragRange, height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both see every event; the drag is taken over only when the gesture is a horizontal swipe.
        return dragHelper.shouldInterceptTouchEvent(ev) & gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true so the rest of the gesture keeps coming here after the helper takes over or
        // when no child handled the down event.
        return true;
    }

    /**
     * Moves the front view one animation frame further until it reaches the place it slides to.
     */
    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            // Once continueSettling reports that the slide is over, the runnable isn't posted
            // again.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(DragLayout.this, this);
            }
        }
    };

    static void dispatchDrag(DragLayout layout, int offset) {
        Status last = layout.status;
        // Example with maxOffset 864: offset 0 gives Close, 864 gives Open and 432 gives Drag; any
        // other value, 865 included, counts as Drag.
        if (offset == 0) {
            layout.status = Status.Close;
        } else if (offset == layout.maxOffset) {
            layout.status = Status.Open;
        } else {
            layout.status = Status.Drag;
        }
        if (layout.dragListener == null) {
            return;
        }
        // Called for every offset, even when the status stays the same; for example, 432 of 864
        // reports 0.5.
        layout.dragListener.onDrag((float) offset / layout.maxOffset);
        // onClose and onOpen fire only when the status changes, so repeated offsets of 0 don't
        // report a close twice.
        if (last != layout.status && layout.status == Status.Close) {
            layout.dragListener.onClose();
        } else if (last != layout.status && layout.status == Status.Open) {
            layout.dragListener.onOpen();
        }
    }

    /**
     * Slides the front view to the open position.
     */
    void onOpen() {
        slideTo(maxOffset);
    }

    /**
     * Slides the front view back over the menu.
     */
    void onClose() {
        slideTo(0);
    }

    private void slideTo(int left) {
        // smoothSlideViewTo returns false when the pane already rests at left, so nothing is
        // posted.
        if (dragHelper.smoothSlideViewTo(frontView, left, 0)) {
            ViewCompat.postOnAnimation(this, settleRunnable);
        }
    }

    public void open() {
        onOpen();
    }

    public void close() {
        onClose();
    }

    public Status getStatus() {
        return status;
    }

    public void setDrag(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * May be null; dispatchDrag then only updates status.
     */
    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }
}
