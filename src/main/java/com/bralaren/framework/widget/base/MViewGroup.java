/*
 * A ViewGroup base with the same binding support as MView. A ViewProxy created in each constructor
 * stores binding strings from XML attributes and the current data context. setDataContext applies
 * the resolved click listener, background resource and visibility to this group. The proxy is
 * registered on construction and on every attach, and unregistered on detach. Subclasses still
 * have to supply ViewGroup's abstract onLayout.
 */
package com.bralaren.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bralaren.framework.R;
import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;
import com.bralaren.framework.manager.ThemeHelper;

public abstract class MViewGroup extends ViewGroup implements IDataContext, IView {

    protected ViewProxy mProxy;
    
    public MViewGroup(Context context) {
        super(context);
        initializeView(context);
    }

    public MViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        // Order matters: initializeAttr reads and writes mProxy, which initializeView creates.
        initializeAttr(attrs, 0);
    }

    public MViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        initializeAttr(attrs, defStyle);
    }
    
    public Object getDataContext() {
        return mProxy.getDataContext();
    }
    
    public IFragment getFragment() {
        return mProxy.getFragment();
    }

    protected void initializeAttr(AttributeSet attrs, int defStyle) {
        // defStyle serves as the default style attribute, and no default style resource is given
        // (0).
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
        String value = a.getString(R.styleable.DataContext_binding_onclick);
        if(mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, value)){
            // A true result clears any listener, so none is active before the first
            // setDataContext.
            this.setOnClickListener(null);
        }
        
        String background = a.getString(R.styleable.DataContext_binding_background);
        if(mProxy.setBindingValue(R.styleable.DataContext_binding_background, background)){
            // Resource id 0 drops the background until the binding supplies one.
            this.setBackgroundResource(0);
        }
        
        String visibility = a.getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, visibility);
        // The TypedArray goes back to the pool and must not be used afterwards.
        a.recycle();
    }
    
    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }
    
    @Override
    protected void onDetachedFromWindow(){
        // Releases the registration before the superclass detach runs; attaching renews it.
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mProxy.registerView();
    }
    
    public void setBindingValue(int id, String value) {
        // The proxy's boolean result is ignored here, so unlike initializeAttr nothing is cleared
        // on this path.
        mProxy.setBindingValue(id, value);
    }

    public void setDataContext(Object value) {
        mProxy.setDataContext(value);
        try{
            boolean hasOnClickListener = mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick);
            if(hasOnClickListener) {
                Object listener = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                // Any result that is not an OnClickListener, including null, leaves the group with
                // no listener.
                if(listener != null && listener instanceof OnClickListener) {
                    this.setOnClickListener((OnClickListener)listener);
                }else{
                    this.setOnClickListener(null);
                }
            }
            
            boolean hasBackground = mProxy.hasBindingValue(R.styleable.DataContext_binding_background);
            if(hasBackground) {
                Object background = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                if(background != null && background instanceof Integer) {
                    // An Integer result is taken as a background resource id, and anything else
                    // removes the background.
                    ThemeHelper.setBackgroundResourceID(this, (Integer)background);
                }else{
                    this.setBackgroundResource(0);
                }
            }
            
            boolean hasVisibility = mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility);
            if(hasVisibility) {
                Object visibility = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                if(visibility != null && visibility instanceof Integer) {
                    this.setVisibility((Integer)visibility);
                }else{
                    this.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setFragment(IFragment fragment) {
        mProxy.setFragment(fragment);
    }
}
