/*
 * Wraps the platform ToggleButton with data binding and custom fonts. Binding expressions for
 * text, checked state, click and change listeners, background and visibility are read from the
 * DataContext XML attributes into a ViewProxy. setDataContext evaluates each one and applies it to
 * the button. The view registers with the proxy at construction and on attach, and unregisters on
 * detach. All text, including the button's own on and off labels, passes through
 * TypefaceLoader.inject.
 */
package com.bralaren.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ToggleButton;

import com.bralaren.framework.R;
import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;
import com.bralaren.framework.manager.ThemeHelper;
import com.bralaren.framework.widget.fontinator.TypefaceLoader;
import com.bralaren.framework.widget.fontinator.Typefaceable;

public class MToggleButton extends ToggleButton implements IDataContext, IView, Typefaceable
{
    /**
     * Created in initializeView from every constructor; every binding and forwarding method
     * depends on it.
     */
    protected ViewProxy mProxy;
    private TypefaceLoader typefaceLoader;
    
    public MToggleButton(Context context)
    {
        super(context);
        
        initializeView(context);
        // The context-only constructor reads no binding attributes, so the loader is made here
        // without attributes.
        typefaceLoader = TypefaceLoader.get(this, context, null);
    }
    
    public MToggleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        initializeView(context);
        initializeAttr(context, attrs, 0);
    }
    
    public MToggleButton(Context context, AttributeSet attrs, int defStyle)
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
    
    protected void initializeAttr(Context context, AttributeSet attrs, int defStyle)
    {
        // defStyle is used as the default style attribute, so bindings can also come from a themed
        // style.
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
        
        String text = ta.getString(R.styleable.DataContext_binding_text);
        // When the proxy reports that an expression was set for a field, the current value from
        // XML is reset. Here that is the text, and below the checked state, click listener, change
        // listener and background, until a data context supplies them.
        if (this.mProxy.setBindingValue(R.styleable.DataContext_binding_text, text))
        {
            this.setText(null);
        }
        
        String ischecked = ta.getString(R.styleable.DataContext_binding_ischecked);
        if (this.mProxy.setBindingValue(R.styleable.DataContext_binding_ischecked, ischecked))
        {
            this.setChecked(false);
        }
        
        String onclick = ta.getString(R.styleable.DataContext_binding_onclick);
        if (this.mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, onclick))
        {
            this.setOnClickListener(null);
        }
        
        String onchanged = ta.getString(R.styleable.DataContext_binding_onchanged);
        if (this.mProxy.setBindingValue(R.styleable.DataContext_binding_onchanged, onchanged))
        {
            this.setOnCheckedChangeListener(null);
        }
        
        String background = ta.getString(R.styleable.DataContext_binding_background);
        if (this.mProxy.setBindingValue(R.styleable.DataContext_binding_background, background))
        {
            this.setBackgroundResource(0);
        }
        
        String visibility = ta.getString(R.styleable.DataContext_binding_visibility);
        // Visibility is stored without a reset, so the XML visibility stays until setDataContext
        // applies the binding.
        this.mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, visibility);
        
        ta.recycle();
        
        // Assigned last; the context-only constructor makes its own loader.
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
    public void setBindingValue(int field, String expr)
    {
        this.mProxy.setBindingValue(field, expr);
    }
    
    @Override
    public void setDataContext(Object obj)
    {
        this.mProxy.setDataContext(obj);
        
        // Order matters: the checked state is applied before the change listener is rebound, so a
        // bound listener is dropped first and the previous context's one does not see that change.
        // Any exception skips the remaining bindings.
        try
        {
            if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_text))
            {
                Object text = this.mProxy.getBindingValue(R.styleable.DataContext_binding_text);
                if (text != null)
                {
                    // Every value, CharSequence included, goes through toString, so spans on bound
                    // text are dropped here, unlike in MTextView.
                    this.setText(text.toString());
                }
                else
                {
                    this.setText(null);
                }
            }
            
            if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_ischecked))
            {
                Object check = this.mProxy.getBindingValue(R.styleable.DataContext_binding_ischecked);
                // The listener is only dropped when the change listener is itself bound. A
                // listener set in code without a binding still hears the setChecked below.
                if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged))
                {
                    this.setOnCheckedChangeListener(null);
                }
                // A value that is not a Boolean, null included, leaves the button unchecked.
                if (check != null && check instanceof Boolean)
                {
                    this.setChecked((Boolean) check);
                }
                else
                {
                    this.setChecked(false);
                }
            }
            
            if (this.mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick))
            {
                Object onclick = this.mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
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
                // A value that is not an OnCheckedChangeListener leaves no change listener, so
                // later user toggles are not reported.
                if (onchanged != null && onchanged instanceof OnCheckedChangeListener)
                {
                    this.setOnCheckedChangeListener((OnCheckedChangeListener) onchanged);
                }
                else
                {
                    this.setOnCheckedChangeListener(null);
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
    
    public void setFont(int fontName)
    {
        // fontName is a string resource id whose text is the font name.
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
    public void setText(CharSequence text, BufferType type)
    {
        // The superclass also calls setText when it shows its on or off label, so those labels
        // pass through the loader as well.
        Pair<CharSequence, BufferType> pair = TypefaceLoader.inject(typefaceLoader, text, type);
        super.setText(pair.first, pair.second);
    }
}
