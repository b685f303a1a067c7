/*
 * Turns the platform SeekBar vertical and adds data binding for its value, maximum, listeners,
 * background and visibility. The superclass still lays out and draws a horizontal bar. onMeasure
 * and onSizeChanged hand it width and height swapped, and onDraw rotates the canvas, so the bar
 * appears upright with 0 at the bottom. Touches are turned into progress directly from the
 * vertical position. setDataContext evaluates each binding stored in the ViewProxy and applies it,
 * maximum before value.
 */
package com.bralaren.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.bralaren.framework.R;
import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;
import com.bralaren.framework.manager.ThemeHelper;

public class MVerticalSeekBar extends SeekBar implements IDataContext, IView
{
    /**
     * Created in initializeView from every constructor; all binding calls go through it.
     */
    protected ViewProxy mProxy;
    
    public MVerticalSeekBar(Context context)
    {
        super(context);
        
        // No attribute set here, so no bindings are read from XML; they can still be added with
        // setBindingValue.
        initializeView(context);
    }
    
    public MVerticalSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        initializeView(context);
        initializeAttr(attrs, 0);
    }
    
    public MVerticalSeekBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        initializeView(context);
        initializeAttr(attrs, defStyle);
    }
    
    @Override
    public Object getDataContext()
    {
        return this.mProxy.getDataContext();
    }
    
    @Override
    public IFragment getFragment()
    {
        return this.mProxy.getFragment();
    }
    
    protected void initializeAttr(AttributeSet attrs, int defStyle)
    {
        // defStyle is used as the default style attribute, so bindings can also come from a themed
        // style.
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
        
        String value = ta.getString(R.styleable.DataContext_binding_value);
        // When the proxy reports that a value binding was set, progress starts at 0 until a data
        // context supplies it; the maximum, listeners and background below are reset the same way.
        if (this.mProxy.setBindingValue(R.styleable.DataContext_binding_value, value))
        {
            this.setProgress(0);
        }
        
        String maxval = ta.getString(R.styleable.DataContext_binding_maxval);
        if (this.mProxy.setBindingValue(R.styleable.DataContext_binding_maxval, maxval))
        {
            this.setMax(0);
        }
        
        String onclick = ta.getString(R.styleable.DataContext_binding_onclick);
        if (this.mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, onclick))
        {
            this.setOnClickListener(null);
        }
        
        String onchanged = ta.getString(R.styleable.DataContext_binding_onchanged);
        if (this.mProxy.setBindingValue(R.styleable.DataContext_binding_onchanged, onchanged))
        {
            this.setOnSeekBarChangeListener(null);
        }
        
        String background = ta.getString(R.styleable.DataContext_binding_background);
        if (this.mProxy.setBindingValue(R.styleable.DataContext_binding_background, background))
        {
            this.setBackgroundResource(0);
        }
        
        String visibility = ta.getString(R.styleable.DataContext_binding_visibility);
        // Visibility is stored without a reset, so the XML visibility stays until setDataContext
        // applies it.
        this.mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, visibility);
        
        ta.recycle();
    }
    
    protected void initializeView(Context context)
    {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        mProxy.unregisterView();
        
        super.onDetachedFromWindow();
    }
    
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        mProxy.registerView();
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        // After this rotation and the translate below, a point (x, y) drawn by the superclass
        // lands at (y, height − x). The left end of its horizontal track therefore sits at the
        // bottom, and the track runs upward over the view's height.
        canvas.rotate(-90);
        
        canvas.translate(-getHeight(), 0);
        
        super.onDraw(canvas);
    }
    
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measures the superclass with the specs swapped, then swaps the result back. A bar
        // measured 300 wide and 40 tall becomes a view 40 wide and 300 tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Passes the swapped size on, so the superclass sizes its track to the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isEnabled())
        {
            // A disabled bar does not consume the touch, so it reaches the parent.
            return false;
        }
        
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Maps the top of the view to the maximum and the bottom to 0. With max 100,
                // height 400 and y 100, this gives 100 − 25 = 75. Touches beyond the ends give
                // values outside the range, which setProgress clamps.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                break;
        }
        // Every event is consumed while enabled, and the superclass touch handling is never
        // called, so its horizontal drag logic never runs.
        return true;
    }
    
    @Override
    public void setBindingValue(int field, String expr)
    {
        this.mProxy.setBindingValue(field, expr);
    }
    
    @Override
    public void setDataContext(Object obj)
    {
        this.mProxy.setDataContext(obj);
        
        try
        {
            // The maximum is set before the progress, so with max 100, value 150 and maxval 200
            // the bar shows 150. A bound change listener is dropped first: the previous data
            // context's one must not hear the new values.
            if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged))
            {
                this.setOnSeekBarChangeListener(null);
            }
            
            if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_maxval))
            {
                Object maxval = this.mProxy.getBindingValue(R.styleable.DataContext_binding_maxval);
                // A missing or non-Integer maximum becomes 0, which then limits any bound value to
                // 0.
                if (maxval != null && maxval instanceof Integer)
                {
                    this.setMax((Integer) maxval);
                }
                else
                {
                    this.setMax(0);
                }
            }
            
            if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_value))
            {
                Object value = this.mProxy.getBindingValue(R.styleable.DataContext_binding_value);
                // A value that is not an Integer resets progress to 0.
                if (value != null && value instanceof Integer)
                {
                    this.setProgress((Integer) value);
                }
                else
                {
                    this.setProgress(0);
                }
            }
            
            if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick))
            {
                Object onclick = this.mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                // A value that is not an OnClickListener removes any current click listener.
                if (onclick != null && onclick instanceof OnClickListener)
                {
                    this.setOnClickListener((OnClickListener) onclick);
                }
                else
                {
                    this.setOnClickListener(null);
                }
            }
            
            if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged))
            {
                Object onchanged = this.mProxy.getBindingValue(R.styleable.DataContext_binding_onchanged);
                // Rebinding the change listener last among the value bindings means it never hears
                // the maximum and progress set above.
                if (onchanged != null && onchanged instanceof OnSeekBarChangeListener)
                {
                    this.setOnSeekBarChangeListener((OnSeekBarChangeListener) onchanged);
                }
                else
                {
                    this.setOnSeekBarChangeListener(null);
                }
            }
            
            if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_background))
            {
                Object background = this.mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                // An Integer is used as a resource id through ThemeHelper; anything else clears
                // the background with resource 0.
                if (background != null && background instanceof Integer)
                {
                    ThemeHelper.setBackgroundResourceID(this, (Integer) background);
                }
                else
                {
                    this.setBackgroundResource(0);
                }
            }
            
            if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility))
            {
                Object visibility = this.mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                // The Integer should be View.VISIBLE, INVISIBLE or GONE; other values fall back to
                // VISIBLE.
                if (visibility != null && visibility instanceof Integer)
                {
                    this.setVisibility((Integer) visibility);
                }
                else
                {
                    this.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void setFragment(IFragment fragment)
    {
        this.mProxy.setFragment(fragment);
    }
    
    @Override
    public synchronized void setProgress(int progress)
    {
        super.setProgress(progress);
        // Re-runs the swapped-size layout with the current size, so the superclass repositions its
        // thumb and track for the new progress in the rotated view.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
