/*
 * Extends TextView with data binding, font loading and an optional report of how tall its text is
 * with and without its line or height limit. Binding expressions are read from the DataContext XML
 * attributes and stored in a ViewProxy. setDataContext then applies each bound value to the text,
 * click listener, background, text colour and visibility. Before JellyBean the line or height
 * limit is also copied into mMaximum and mMaxMode, so getMaxLines and onMeasure can read it back.
 * A measure listener makes onMeasure run the superclass measure twice and pass both heights to the
 * listener.
 */
package com.bralaren.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.bralaren.framework.R;
import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;
import com.bralaren.framework.manager.ThemeHelper;
import com.bralaren.framework.utils.OSUtils;
import com.bralaren.framework.widget.fontinator.TypefaceLoader;
import com.bralaren.framework.widget.fontinator.Typefaceable;

public class MTextView extends TextView implements IDataContext, IView, Typefaceable
{
    /**
     * Both arguments are values of getMeasuredHeight, in pixels. realLines is the height with no
     * line limit, and showLines is the height with the view's own limit.
     */
    public interface IMeasureListener
    {
        public void onMeasured(int realLines, int showLines);
    }
    
    /**
     * Values of mMaxMode, telling whether mMaximum counts lines or pixels.
     */
    protected static final int LINES = 1;
    protected static final int PIXELS = 2;
    /**
     * Last limit given to setLines, setMaxLines, setHeight or setMaxHeight; it is only updated
     * before JellyBean. Integer.MAX_VALUE in LINES mode means no line limit.
     */
    protected int mMaximum = Integer.MAX_VALUE;
    protected int mMaxMode = LINES;
    protected IMeasureListener mMeasureListener;
    protected ViewProxy mProxy;
    private TypefaceLoader typefaceLoader;
    
    public MTextView(Context context)
    {
        super(context);
        
        initializeView(context);
        // This constructor skips initializeAttr, so it builds the loader itself, without
        // attributes.
        typefaceLoader = TypefaceLoader.get(this, context, null);
    }
    
    public MTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        initializeView(context);
        // initializeAttr also creates the font loader as its last step.
        initializeAttr(context, attrs, 0);
    }
    
    public MTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        initializeView(context);
        initializeAttr(context, attrs, defStyle);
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
    
    @Override
    public int getMaxLines()
    {
        // Before JellyBean this returns the tracked limit in LINES mode and -1 in PIXELS mode, the
        // same convention the superclass uses from JellyBean on. For example, after
        // setMaxHeight(200) it returns -1.
        return OSUtils.hasJellyBean() ? super.getMaxLines() : mMaxMode == LINES ? mMaximum : -1;
    }
    
    protected void initializeAttr(Context context, AttributeSet attrs, int defStyle)
    {
        // defStyle is used as the default style attribute, so a themed style can supply binding
        // expressions too.
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
        
        String text = ta.getString(R.styleable.DataContext_binding_text);
        // When the proxy reports that the text binding was set, any text from XML is cleared, so
        // nothing shows until a data context supplies the value.
        if (this.mProxy.setBindingValue(R.styleable.DataContext_binding_text, text))
        {
            this.setText(null);
        }
        
        String onclick = ta.getString(R.styleable.DataContext_binding_onclick);
        if (this.mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, onclick))
        {
            this.setOnClickListener(null);
        }
        
        String background = ta.getString(R.styleable.DataContext_binding_background);
        if (this.mProxy.setBindingValue(R.styleable.DataContext_binding_background, background))
        {
            this.setBackgroundResource(0);
        }
        
        // The foreground and visibility bindings are stored without resetting the current value,
        // so the XML text colour and visibility stay until setDataContext applies them.
        String forground = ta.getString(R.styleable.DataContext_binding_forground);
        this.mProxy.setBindingValue(R.styleable.DataContext_binding_forground, forground);
        
        String visibility = ta.getString(R.styleable.DataContext_binding_visibility);
        this.mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, visibility);
        
        ta.recycle();
        
        // Created after the setText(null) above, so that call passes a null loader to inject.
        typefaceLoader = TypefaceLoader.get(this, context, attrs);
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The double measure only runs while a listener is set; otherwise measuring is the plain
        // superclass pass.
        if (mMeasureListener != null)
        {
            // Read before the limit is lifted so the same value can be restored. Lines read -1
            // when the limit is a height in pixels.
            int lines = this.getMaxLines();
            // On JellyBean and later the height limit comes from the platform, earlier from
            // mMaximum. It is only used when lines is -1, in which case mMaximum holds pixels.
            int pixels = OSUtils.hasJellyBean() ? this.getMaxHeight() : mMaximum;
            
            // Before JellyBean this call also overwrites mMaximum and mMaxMode, which the restore
            // step below puts back.
            this.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Height in pixels of the full text, with no line limit in force.
            int realLines = this.getMeasuredHeight();
            
            // Puts the original limit back. For example, with maxLines 3 and text that wraps to 10
            // lines, the first pass measures 10 lines and the second pass 3.
            if (lines == -1)
                this.setMaxHeight(pixels);
            else
                this.setMaxLines(lines);
            // The second pass leaves the constrained size as the measured dimension.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int showLines = this.getMeasuredHeight();
            
            this.mMeasureListener.onMeasured(realLines, showLines);
            
            // Re-applies the size from the second pass, so the view takes its limited height, not
            // the full one.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    public void setBindingValue(int field, String expr)
    {
        this.mProxy.setBindingValue(field, expr);
    }
    
    @Override
    public void setDataContext(Object obj)
    {
        // The proxy receives the new object first; each getBindingValue below is read after that.
        this.mProxy.setDataContext(obj);
        
        // An exception is printed and skips the remaining bindings, while the ones already applied
        // stay in place.
        try
        {
            if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_text))
            {
                Object text = this.mProxy.getBindingValue(R.styleable.DataContext_binding_text);
                if (text != null)
                {
                    // A CharSequence is kept as it is, spans included; other values are converted
                    // with String.valueOf, so an Integer 42 shows as "42".
                    if (text instanceof CharSequence)
                    {
                        this.setText((CharSequence) text);
                    }
                    else
                    {
                        this.setText(String.valueOf(text));
                    }
                }
                else
                {
                    this.setText(null);
                }
            }
            
            if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick))
            {
                Object onclick = this.mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                // A bound value that is not an OnClickListener, or is null, removes any current
                // click listener.
                if (onclick != null && onclick instanceof OnClickListener)
                {
                    this.setOnClickListener((OnClickListener) onclick);
                }
                else
                {
                    this.setOnClickListener(null);
                }
            }
            
            if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_background))
            {
                Object background = this.mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                // An Integer is treated as a resource id and handed to ThemeHelper; any other
                // value clears the background with resource 0.
                if (background != null && background instanceof Integer)
                {
                    ThemeHelper.setBackgroundResourceID(this, (Integer) background);
                }
                else
                {
                    this.setBackgroundResource(0);
                }
            }
            
            if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_forground))
            {
                Object forground = this.mProxy.getBindingValue(R.styleable.DataContext_binding_forground);
                // Unlike the other bindings, a value that is not an Integer leaves the current
                // text colour unchanged.
                if (forground != null && forground instanceof Integer)
                {
                    ThemeHelper.setTextColor(this, (Integer) forground);
                }
            }
            
            if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility))
            {
                Object visibility = this.mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                if (visibility != null && visibility instanceof Integer)
                {
                    // The Integer goes straight to setVisibility, so it should be one of
                    // View.VISIBLE, INVISIBLE or GONE; non-Integer values fall back to VISIBLE.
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
    
    public void setFont(int fontName)
    {
        // fontName is a string resource id; its text is the font name passed to the loader.
        typefaceLoader.setFont(getResources().getString(fontName));
    }
    
    public void setFont(String fontName)
    {
        typefaceLoader.setFont(fontName);
    }
    
    @Override
    public void setFragment(IFragment fragment)
    {
        this.mProxy.setFragment(fragment);
    }
    
    @Override
    public void setHeight(int pixels)
    {
        // The superclass setHeight also fixes the limit in pixels, which is why the mode becomes
        // PIXELS here.
        super.setHeight(pixels);
        
        if (!OSUtils.hasJellyBean())
        {
            mMaximum = pixels;
            mMaxMode = PIXELS;
        }
    }
    
    @Override
    public void setLines(int lines)
    {
        super.setLines(lines);
        
        // getMaxLines and getMaxHeight only exist from JellyBean on, so on older systems the limit
        // is tracked here.
        if (!OSUtils.hasJellyBean())
        {
            mMaximum = lines;
            mMaxMode = LINES;
        }
    }
    
    @Override
    public void setMaxHeight(int maxPixels)
    {
        super.setMaxHeight(maxPixels);
        
        if (!OSUtils.hasJellyBean())
        {
            mMaximum = maxPixels;
            mMaxMode = PIXELS;
        }
    }
    
    @Override
    public void setMaxLines(int maxlines)
    {
        super.setMaxLines(maxlines);
        
        if (!OSUtils.hasJellyBean())
        {
            mMaximum = maxlines;
            mMaxMode = LINES;
        }
    }
    
    public void setMeasureListener(IMeasureListener listener)
    {
        // Passing null turns the double measure in onMeasure off again.
        this.mMeasureListener = listener;
    }
    
    @Override
    public void setText(CharSequence text, BufferType type)
    {
        // Also reached by the superclass's own setText calls during construction, when
        // typefaceLoader is still null.
        Pair<CharSequence, BufferType> pair = TypefaceLoader.inject(typefaceLoader, text, type);
        super.setText(pair.first, pair.second);
    }
}
