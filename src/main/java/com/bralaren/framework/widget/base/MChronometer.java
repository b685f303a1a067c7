/*
 * Chronometer that takes part in the ViewProxy data-context scheme and in TypefaceLoader font
 * handling, but binds none of its own properties. No binding attributes are read from the layout.
 * setDataContext only hands the object to the proxy, so getDataContext returns it while the
 * chronometer's display is unchanged. The proxy is registered on construction and on attach, and
 * unregistered on detach.
 */
package com.bralaren.framework.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.Chronometer;

import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;
import com.bralaren.framework.widget.fontinator.TypefaceLoader;
import com.bralaren.framework.widget.fontinator.Typefaceable;

public class MChronometer extends Chronometer implements IDataContext, IView, Typefaceable {
    protected ViewProxy mProxy;

    public MChronometer(Context context) {
        super(context);
        initializeView(context);
        typefaceLoader = TypefaceLoader.get(this, context, null);
    }

    public MChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        // Typeface attributes are read straight from attrs; unlike the other widgets here, no
        // DataContext styleable is obtained.
        typefaceLoader = TypefaceLoader.get(this, context, attrs);
    }

    public MChronometer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        typefaceLoader = TypefaceLoader.get(this, context, attrs);
    }

    @Override
    public Object getDataContext() {
        return mProxy.getDataContext();
    }

    @Override
    public IFragment getFragment() {
        return mProxy.getFragment();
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
        // Nothing is re-applied afterwards; bindings given through setBindingValue are stored in
        // the proxy but never copied onto this view.
        mProxy.setDataContext(context);
    }

    @SuppressLint("Override")
    public void setFragment(IFragment f) {
        mProxy.setFragment(f);

    }

    private TypefaceLoader typefaceLoader;

    public void setFont(int string) {
        typefaceLoader.setFont(getResources().getString(string));
    }

    public void setFont(String typeface) {
        typefaceLoader.setFont(typeface);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Chronometer's own text updates call setText too, so each tick's text passes through
        // inject before TextView stores it.
        Pair<CharSequence, BufferType> res = TypefaceLoader.inject(typefaceLoader, text, type);
        super.setText(res.first, res.second);
    }

}
