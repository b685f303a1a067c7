/*
 * Radio button whose checked state, click and checked-change listeners, background, text colour
 * and visibility follow a data context held in a ViewProxy, with its label typeface handled by
 * TypefaceLoader. The inflating constructors create and register the proxy. Then initializeAttr
 * records six binding attributes, clears the static checked state, listeners and background when
 * the proxy returns true, and builds the typeface loader. setDataContext stores the object in the
 * proxy and re-applies the recorded bindings, starting with the checked state. The proxy is
 * unregistered on detach and registered again on attach.
 */
package com.bralaren.framework.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.RadioButton;

import com.bralaren.framework.R;
import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;
import com.bralaren.framework.manager.ThemeHelper;
import com.bralaren.framework.widget.fontinator.TypefaceLoader;
import com.bralaren.framework.widget.fontinator.Typefaceable;

public class MRadioButton extends RadioButton implements IDataContext, IView, Typefaceable {
    /**
     * Created in initializeView before any binding is read; it is null only while the superclass
     * constructor runs.
     */
    protected ViewProxy mProxy;

    public MRadioButton(Context context) {
        // This constructor never runs initializeAttr, so no bindings are read.
        super(context);
        initializeView(context);
        // No AttributeSet exists in this constructor, so the loader is given null.
        typefaceLoader = TypefaceLoader.get(this, context, null);
    }

    public MRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        // initializeView runs first, because initializeAttr records bindings on mProxy.
        initializeAttr(context, attrs, 0);
    }

    public MRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        initializeAttr(context, attrs, defStyle);
    }

    @Override
    public Object getDataContext() {
        return mProxy.getDataContext();
    }

    @Override
    public IFragment getFragment() {
        return mProxy.getFragment();
    }

    protected void initializeAttr(Context context, AttributeSet attrs, int defStyle) {
        // Missing binding attributes read as null and still go to the proxy.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);

        String checkedPropert = a.getString(R.styleable.DataContext_binding_ischecked);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_ischecked, checkedPropert)) {
            // A true result unchecks the button, so the layout's checked state does not show
            // before setDataContext; the listener and background blocks below follow the same
            // rule.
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

        String forgroundProperty = a.getString(R.styleable.DataContext_binding_forground);
        // Foreground and visibility are only recorded; nothing is cleared for them here.
        mProxy.setBindingValue(R.styleable.DataContext_binding_forground, forgroundProperty);

        String visibilityProperty = a.getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, visibilityProperty);

        a.recycle();
        // Assigned only after super(...) returns, so any setText made by the RadioButton
        // constructor reaches the override below while typefaceLoader is still null.
        typefaceLoader = TypefaceLoader.get(this, context, attrs);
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
        // The context is stored first, so the reads below see the new object.
        mProxy.setDataContext(context);
        try {
            // The checked state is applied before the change listener is replaced, so a bound
            // listener is dropped first: the previous data context's one must not hear this change.
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_ischecked)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_ischecked);
                if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged))
                    setOnCheckedChangeListener(null);
                // Only a Boolean sets the state; a String "false" or null both uncheck. Inside a
                // RadioGroup, checking this button also unchecks the sibling that was checked.
                if (value != null && value instanceof Boolean)
                    setChecked((Boolean) value);
                else
                    setChecked(false);
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                // A value that is not a click listener clears the current one.
                if (value != null && value instanceof View.OnClickListener)
                    setOnClickListener((View.OnClickListener) value);
                else
                    setOnClickListener(null);
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_onchanged);
                // Runs after the checked block, so the newly bound listener never hears the state
                // change made there.
                if (value != null && value instanceof OnCheckedChangeListener)
                    setOnCheckedChangeListener((OnCheckedChangeListener) value);
                else
                    setOnCheckedChangeListener(null);
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                // An Integer becomes a background resource id via ThemeHelper; anything else
                // clears the background with resource 0.
                if (value != null && value instanceof Integer)
                    ThemeHelper.setBackgroundResourceID(this, (Integer) value);
                else
                    setBackgroundResource(0);
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_forground)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_forground);
                // There is no fallback branch: a null or non-Integer colour leaves the text colour
                // as it is.
                if (value != null && value instanceof Integer)
                    ThemeHelper.setTextColor(this, (Integer) value);
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                if (value != null && value instanceof Integer) {
                    setVisibility((Integer) value);
                } else {
                    // Non-Integer values fall back to VISIBLE.
                    setVisibility(VISIBLE);
                }
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so the bindings after the failing one stay
            // unapplied.
            e.printStackTrace();
        }
    }

    @SuppressLint("Override")
    public void setFragment(IFragment f) {
        mProxy.setFragment(f);
    }

    private TypefaceLoader typefaceLoader;

    public void setFont(int string) {
        // Resolves the string resource id to the typeface name passed to the loader.
        typefaceLoader.setFont(getResources().getString(string));
    }

    public void setFont(String typeface) {
        typefaceLoader.setFont(typeface);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView receives the pair returned by inject rather than the original text and buffer
        // type.
        Pair<CharSequence, BufferType> res = TypefaceLoader.inject(typefaceLoader, text, type);
        super.setText(res.first, res.second);
    }
}
