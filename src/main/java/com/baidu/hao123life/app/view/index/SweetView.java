/*
 * Custom view that draws a filled arc shape whose outline depends on the current Status, animated
 * with nineoldandroids ValueAnimators. Each start method sets the status, builds a new animator
 * over a range from the dimension resources or the view height, attaches update listeners that
 * hold this view, and starts it. onDraw then draws the path for that status. The up and down
 * animators also get an end listener, and cancelAnimations stops whichever animators exist.
 */
package com.baidu.hao123life.app.view.index;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.baidu.hao123life.R;
import com.nineoldandroids.animation.ValueAnimator;

public class SweetView extends View
{
    
    /**
     * Pixel height from arc_enlarge_max_height. The enlarge animation runs from 0 up to it, and
     * the shrink shape uses it as the arc's control offset.
     */
    int enlargeMaxHeight;
    
    int shrinkMinHeight;
    
    private int shrinkStartHeight;
    
    /**
     * Read by drawSweetShape: shrinkCurrentHeight is the top edge in the shrink state, animOffset
     * moves the control point in the up and down states, and enlargeOffset raises it in the
     * enlarge state.
     */
    int shrinkCurrentHeight;
    
    int animOffset;
    
    int enlargeOffset;
    
    private ValueAnimator enlargeAnimator;
    
    private ValueAnimator shrinkAnimator;
    
    private ValueAnimator downAnimator;
    
    private ValueAnimator upAnimator;
    
    /**
     * NONE matches no case in drawSweetShape, so nothing is drawn until a start method sets a
     * status.
     */
    private Status status = Status.NONE;
    
    private Path path = new Path();
    
    private Paint paint;
    
    ActionCallback animationListener;
    
    public SweetView(Context context)
    {
        super(context);
        initDimens();
    }
    
    public SweetView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initDimens();
    }
    
    public SweetView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initDimens();
    }
    
    @TargetApi(21)
    public SweetView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDimens();
    }
    
    private void drawSweetShape(Canvas canvas)
    {
        path.reset();
        switch (status)
        {
            // A quadratic curve runs from bottom-left to bottom-right with its control point
            // enlargeOffset above the bottom. The curve's middle rises half as far: with height
            // 400 and offset 100 the control point is at y 300 and the arc peaks at y 350.
            case STATUS_ENLARGE:
                path.moveTo(0, this.getHeight());
                path.quadTo(this.getWidth() / 2, this.getHeight()
                        - enlargeOffset, this.getWidth(), this.getHeight());
                path.lineTo(this.getWidth(), this.getHeight());
                canvas.drawPath(path, paint);
                break;
            case STATUS_SHRINK:
                // A rectangle from shrinkCurrentHeight to the bottom, topped by an arc whose
                // control point is a fixed enlargeMaxHeight above that edge. The arc keeps its
                // size while the edge moves.
                path.moveTo(0, shrinkCurrentHeight);
                path.quadTo(this.getWidth() / 2, shrinkCurrentHeight
                        - enlargeMaxHeight, this.getWidth(), shrinkCurrentHeight);
                path.lineTo(this.getWidth(), shrinkCurrentHeight);
                
                canvas.drawRect(0, shrinkCurrentHeight, this.getWidth(),
                        this.getHeight(), paint);
                canvas.drawPath(path, paint);
                break;
            case STATUS_DOWN:
                // Down and up draw the same closed outline: a curved top between the sides at
                // shrinkMinHeight, then straight lines around the bottom. Only the animator's
                // direction differs.
                path.moveTo(0, shrinkMinHeight);
                path.quadTo(this.getWidth() / 2, shrinkStartHeight - animOffset,
                        this.getWidth(), shrinkMinHeight);
                path.lineTo(this.getWidth(), this.getHeight());
                path.lineTo(0, this.getHeight());
                path.lineTo(0, shrinkMinHeight);
                canvas.drawPath(path, paint);
                break;
            case STATUS_UP:
                path.moveTo(0, shrinkMinHeight);
                path.quadTo(this.getWidth() / 2, shrinkStartHeight - animOffset,
                        this.getWidth(), shrinkMinHeight);
                path.lineTo(this.getWidth(), this.getHeight());
                path.lineTo(0, this.getHeight());
                path.lineTo(0, shrinkMinHeight);
                canvas.drawPath(path, paint);
                break;
        }
        
    }
    
    private void initDimens()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFF232428);
        
        enlargeMaxHeight = getResources().getDimensionPixelSize(
                R.dimen.arc_enlarge_max_height);
        shrinkMinHeight = getResources().getDimensionPixelSize(
                R.dimen.arc_shrink_min_height);
        shrinkStartHeight = getResources().getDimensionPixelSize(
                R.dimen.arc_shrink_start_height);
        
    }
    
    /**
     * Animates from 0 to shrinkStartHeight over 300 ms. The overshoot interpolator with tension 4
     * carries the value past its end before it settles. Like the down animation, it also gets a
     * SweetAnimatorEndListener.
     */
    final void startUpAnimation()
    {
        status = Status.STATUS_UP;
        upAnimator = ValueAnimator.ofInt(new int[]{0, shrinkStartHeight});
        upAnimator.addUpdateListener(new SweetUpListener(this));
        upAnimator.addListener(new SweetAnimatorEndListener(this));
        upAnimator.setDuration(300);
        upAnimator.setInterpolator(new OvershootInterpolator(4.0f));
        upAnimator.start();
    }
    
    public void cancelAnimations()
    {
        // Each animator is created only by its start method, so any of them may still be null
        // here.
        if (enlargeAnimator != null)
        {
            enlargeAnimator.cancel();
        }
        
        if (shrinkAnimator != null)
        {
            shrinkAnimator.cancel();
        }
        
        if (downAnimator != null)
        {
            downAnimator.cancel();
        }
        
        if (upAnimator != null)
        {
            upAnimator.cancel();
        }
    }
    
    public void startEnlargeAnimation()
    {
        status = Status.STATUS_ENLARGE;
        enlargeAnimator = ValueAnimator.ofInt(new int[]{0, enlargeMaxHeight});
        enlargeAnimator.addUpdateListener(new SweetRevealListener(this));
        enlargeAnimator.setDuration(300);
        enlargeAnimator.setInterpolator(new AccelerateInterpolator());
        enlargeAnimator.start();
    }
    
    /**
     * Starts from the current getHeight(), so it should run after layout. Before layout the height
     * is 0, and the animation grows from 0 to shrinkMinHeight instead of shrinking.
     */
    public void startShrinkAnimation()
    {
        status = Status.STATUS_SHRINK;
        shrinkAnimator = ValueAnimator.ofInt(new int[]{this.getHeight(),
                shrinkMinHeight});
        shrinkAnimator.addUpdateListener(new SweetScaleListener(this));
        shrinkAnimator.setDuration(400);
        shrinkAnimator.setInterpolator(new AccelerateInterpolator());
        shrinkAnimator.start();
    }
    
    public void startDownAnimation()
    {
        status = Status.STATUS_DOWN;
        // The reverse of the up range, from shrinkStartHeight down to 0, in 100 ms, a third of the
        // up animation's time.
        downAnimator = ValueAnimator.ofInt(new int[]{shrinkStartHeight, 0});
        downAnimator.addUpdateListener(new SweetDownListener(this));
        downAnimator.addListener(new SweetAnimatorEndListener(this));
        downAnimator.setDuration(100);
        downAnimator.setInterpolator(new OvershootInterpolator(4.0f));
        downAnimator.start();
    }
    
    public ActionCallback getAnimationListener()
    {
        return animationListener;
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        drawSweetShape(canvas);
    }
    
    public void setAnimationListener(ActionCallback animationListener)
    {
        this.animationListener = animationListener;
    }
    
    public void setSweetSheetColor(int color)
    {
        paint.setColor(color);
    }
    
    public enum Status
    {
        NONE, STATUS_DOWN, STATUS_SHRINK, STATUS_ENLARGE, STATUS_UP
    }
    
}
