/*
 * Wraps the platform Switch so data binding and custom fonts work on it. Data context, fragment
 * and binding calls are all forwarded to a ViewProxy built in each constructor. The view is
 * registered with that proxy at construction and again on attach, and unregistered on detach.
 * Every setText call passes through TypefaceLoader.inject before it reaches the superclass.
 */
package com.bralaren.framework.widget.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.Switch;

import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;
import com.bralaren.framework.widget.fontinator.TypefaceLoader;
import com.bralaren.framework.widget.fontinator.Typefaceable;

@TargetApi(14)
public class MSwitch extends Switch implements IDataContext, IView, Typefaceable
{
    /**
     * Created by initializeView in every constructor; every IDataContext and IView method
     * dereferences it.
     */
    protected ViewProxy mProxy;
    private TypefaceLoader typefaceLoader;
    
    /**
     * typefaceLoader is null while the superclass constructor runs, so any setText during
     * construction passes null to inject.
     */
    public MSwitch(Context context)
    {
        super(context);
        
        initializeView(context);
        typefaceLoader = TypefaceLoader.get(this, context, null);
    }
    
    public MSwitch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        // Unlike MTextView and MToggleButton, no binding attributes are read from XML here;
        // bindings come only through setBindingValue.
        initializeView(context);
        
        // The attribute set goes to the loader here, while the context-only constructor passes
        // null.
        typefaceLoader = TypefaceLoader.get(this, context, attrs);
    }
    
    public MSwitch(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        initializeView(context);
        
        typefaceLoader = TypefaceLoader.get(this, context, attrs);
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
    
    /**
     * Runs right after the superclass constructor; an override must still assign mProxy, or the
     * forwarding methods throw.
     */
    protected void initializeView(Context context)
    {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        // Unregisters before the superclass detaches, mirroring onAttachedToWindow, which
        // registers only after the superclass attaches.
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
    }
    
    public void setFont(int fontName)
    {
        // fontName is a string resource id; its text is the font name given to the loader.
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
        // inject may replace both the text and the buffer type, so both halves of the pair are
        // passed on.
        Pair<CharSequence, BufferType> pair = TypefaceLoader.inject(typefaceLoader, text, type);
        super.setText(pair.first, pair.second);
    }
}
