/*
 * A View whose click listener, background and visibility are driven by bindings held in a
 * ViewProxy. Each constructor builds and registers the proxy, and the constructors that take
 * attributes also pass it the binding strings from XML. setDataContext then pushes a new context
 * into the proxy and applies whatever each binding now yields. Attach and detach renew and release
 * the proxy registration.
 */
package com.bralaren.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.bralaren.framework.R;
import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;
import com.bralaren.framework.manager.ThemeHelper;

public class MView extends View implements IDataContext, IView {

	protected ViewProxy mProxy;
	
	public MView(Context context) {
		super(context);
		// Without an AttributeSet no XML bindings are read, so setBindingValue is the only way to
		// add them here.
		initializeView(context);
	}

	public MView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initializeView has to come first, since initializeAttr writes into mProxy and would hit
        // a null field otherwise.
        initializeView(context);
        initializeAttr(attrs, 0);
	}

	public MView(Context context, AttributeSet attrs, int defStyle) {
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
        // getString returns null for an attribute the layout omits, and that null is still handed
        // to the proxy.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
        String value = a.getString(R.styleable.DataContext_binding_onclick);
        // When the proxy reports true, the listener stays null until setDataContext resolves the
        // binding.
        if(mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, value)){
            this.setOnClickListener(null);
        }
        
        String background = a.getString(R.styleable.DataContext_binding_background);
        if(mProxy.setBindingValue(R.styleable.DataContext_binding_background, background)){
        	this.setBackgroundResource(0);
        }
        
        String visibility = a.getString(R.styleable.DataContext_binding_visibility);
       	mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, visibility);
        a.recycle();
    }
	
	protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
	}
	
	@Override
	protected void onDetachedFromWindow(){
	    // Releases the registration; onAttachedToWindow renews it.
	    mProxy.unregisterView();
	    super.onDetachedFromWindow();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mProxy.registerView();
	}
	
	public void setBindingValue(int id, String value) {
		mProxy.setBindingValue(id, value);
	}

	public void setDataContext(Object value) {
		// The context is stored before any binding is read back below.
		mProxy.setDataContext(value);
		try{
		    boolean hasOnClickListener = mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick);
	        if(hasOnClickListener) {
	            Object listener = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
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
	            	ThemeHelper.setBackgroundResourceID(this, (Integer)background);
	            }else{
	            	this.setBackgroundResource(0);
	            }
	        }
	        
	        boolean hasVisibility = mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility);
	        if(hasVisibility) {
	            Object visibility = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
	            // For example, a binding yielding Integer 8 (View.GONE) hides the view, a String
	            // or null result falls back to VISIBLE, and a binding never set leaves visibility
	            // alone.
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
