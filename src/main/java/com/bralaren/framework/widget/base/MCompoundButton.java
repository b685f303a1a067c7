/*
 * Compound button whose checked state, click and checked-change listeners, background and
 * visibility follow a data context held in a ViewProxy. The inflating constructors create and
 * register the proxy. Then initializeAttr records the binding attributes and clears each static
 * value for which the proxy returns true. setDataContext stores the object in the proxy and
 * re-applies every recorded binding in a fixed order. The proxy is unregistered on detach and
 * registered again on attach, and there is no text, foreground or typeface handling.
 */
package com.bralaren.framework.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.bralaren.framework.R;
import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;
import com.bralaren.framework.manager.ThemeHelper;

public class MCompoundButton extends CompoundButton implements IDataContext, IView {
    /**
     * Binding table, data context and fragment live here; it is created before initializeAttr, so
     * that method can record bindings on it.
     */
    protected ViewProxy mProxy;

    public MCompoundButton(Context context) {
        super(context);
        // Without an AttributeSet no bindings are recorded, so setDataContext only stores the
        // object until setBindingValue is called.
        initializeView(context);
    }

    public MCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(attrs, 0);
    }

    public MCompoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        initializeAttr(attrs, defStyle);
    }

    @Override
    public Object getDataContext() {
        return mProxy.getDataContext();
    }

    @Override
    public IFragment getFragment() {
        return mProxy.getFragment();
    }

    protected void initializeAttr(AttributeSet attrs, int defStyle) {
        // Missing binding attributes come back as null and are still handed to the proxy.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);

        String checkedProperty = a.getString(R.styleable.DataContext_binding_ischecked);
        // A true result clears the layout's checked state, so the bound value alone decides it;
        // the click, change-listener and background blocks below follow the same rule.
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_ischecked, checkedProperty)) {
            setChecked(false);
        }

        String onclickProperty = a.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, onclickProperty)) {
            setOnClickListener(null);
        }

        String onCheckedChangeProperty = a.getString(R.styleable.DataContext_binding_onchanged);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onchanged, onCheckedChangeProperty)) {
            setOnCheckedChangeListener(null);
        }

        String backgroundProperty = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, backgroundProperty)) {
            setBackgroundResource(0);
        }

        String visibilityProperty = a.getString(R.styleable.DataContext_binding_visibility);
        // Visibility is only recorded; the layout's visibility stays until setDataContext applies
        // the bound value.
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, visibilityProperty);

        // Recycled once all five binding attributes are read; the array must not be used after
        // this.
        a.recycle();
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    @Override
    protected void onDetachedFromWindow() {
        // onAttachedToWindow registers the proxy again when the view comes back.
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mProxy.registerView();
    }

    @Override
    public void setBindingValue(int propertyID, String value) {
        mProxy.setBindingValue(propertyID, value);
    }

    @SuppressLint("Override")
    public void setDataContext(Object context) {
        // Stored first, so every getBindingValue below reads from the new context.
        mProxy.setDataContext(context);
        try {
            // The checked state is applied before the change listener is replaced, so a bound
            // listener is dropped first: the previous data context's one must not hear this change.
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_ischecked)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_ischecked);
                if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged))
                    setOnCheckedChangeListener(null);
                // Only a Boolean sets the state; null or any other type unchecks the button, e.g.
                // an Integer 1 gives false.
                if (value != null && value instanceof Boolean)
                    setChecked((Boolean) value);
                else
                    setChecked(false);
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                // A value that is not a click listener removes the current listener instead of
                // keeping the previous one.
                if (value != null && value instanceof View.OnClickListener)
                    setOnClickListener((View.OnClickListener) value);
                else
                    setOnClickListener(null);
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_onchanged);
                // Runs after the checked block, so the new listener is attached only once the
                // state is set; when onchanged is bound but ischecked is not, this is the only
                // place the listener changes.
                if (value != null && value instanceof OnCheckedChangeListener)
                    setOnCheckedChangeListener((OnCheckedChangeListener) value);
                else
                    setOnCheckedChangeListener(null);
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                // An Integer goes to ThemeHelper as a background resource id; anything else clears
                // the background with resource 0.
                if (value != null && value instanceof Integer)
                    ThemeHelper.setBackgroundResourceID(this, (Integer) value);
                else
                    setBackgroundResource(0);
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                if (value != null && value instanceof Integer) {
                    // Null or a non-Integer value falls back to VISIBLE.
                    setVisibility((Integer) value);
                } else {
                    setVisibility(VISIBLE);
                }
            }
        } catch (Exception e) {
            // An exception stops the remaining bindings but is only printed, so the caller never
            // sees it.
            e.printStackTrace();
        }
    }

    @SuppressLint("Override")
    public void setFragment(IFragment f) {
        mProxy.setFragment(f);

    }
}
