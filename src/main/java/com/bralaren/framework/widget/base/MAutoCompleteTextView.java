/*
 * Wraps an AutoCompleteTextView so its text, click listener, background and visibility can be
 * bound by name to an outside data object through a ViewProxy. Layout attributes register binding
 * names with the proxy during construction. A later setDataContext call hands the object to the
 * proxy and applies each registered value to the widget. The proxy is registered again on every
 * attach and unregistered on detach, and all text passes through a TypefaceLoader so that a chosen
 * font can be applied.
 */
package com.bralaren.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.bralaren.framework.R;
import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;
import com.bralaren.framework.manager.ThemeHelper;
import com.bralaren.framework.widget.fontinator.TypefaceLoader;
import com.bralaren.framework.widget.fontinator.Typefaceable;

public class MAutoCompleteTextView extends AutoCompleteTextView implements IDataContext, IView, Typefaceable {
	/**
	 * Holds the bindings and the data context; it is created in initializeView, which every
	 * constructor calls before any attribute is read.
	 */
	protected ViewProxy mProxy;
	
	/**
	 * The constructor without attributes builds this with null attributes; the other constructors
	 * build it at the end of initializeAttr.
	 */
	private TypefaceLoader typefaceLoader;

	public MAutoCompleteTextView(Context context) {
		super(context);
		initializeView(context);
		typefaceLoader = TypefaceLoader.get(this, context, null);
	}

	public MAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
		initializeAttr(context, attrs, 0);
	}

	public MAutoCompleteTextView(Context context, AttributeSet attrs,
			int defStyle) {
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

	/**
	 * Hands each binding name from the DataContext styleable to the proxy. Wherever the proxy's
	 * setBindingValue returns true, the value inflated from the layout is reset (no text, no click
	 * listener, background 0), so only the bound value shows; visibility is registered without a
	 * reset.
	 */
	protected void initializeAttr(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.DataContext, defStyle, 0);

		String text = a.getString(R.styleable.DataContext_binding_text);
		if (mProxy.setBindingValue(R.styleable.DataContext_binding_text, text))
			setText(null);

		final String onclick = a
				.getString(R.styleable.DataContext_binding_onclick);
		if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick,
				onclick))
			setOnClickListener(null);

		final String background = a
				.getString(R.styleable.DataContext_binding_background);
		if (mProxy.setBindingValue(R.styleable.DataContext_binding_background,
				background))
			setBackgroundResource(0);

		final String visibility = a
				.getString(R.styleable.DataContext_binding_visibility);
		mProxy.setBindingValue(R.styleable.DataContext_binding_visibility,
				visibility);

		a.recycle();
		
		typefaceLoader = TypefaceLoader.get(this, context, attrs);
	}

	protected void initializeView(Context context) {
		mProxy = new ViewProxy(context, this);
		mProxy.registerView();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters before the superclass detach; onAttachedToWindow registers again after the
		// superclass attach.
		mProxy.unregisterView();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mProxy.registerView();
	}

	@Override
	public void setBindingValue(int bindingID, String bindingValue) {
		mProxy.setBindingValue(bindingID, bindingValue);
	}

	@Override
	public void setDataContext(Object DataContext) {
		// The proxy takes the new object first, so each getBindingValue below reads from it.
		mProxy.setDataContext(DataContext);
		// Only registered bindings are applied; a null or wrongly typed value falls back to no
		// text, no listener, background 0 or VISIBLE, and an exception skips every binding after
		// the one that threw.
		try {
			if (mProxy.hasBindingValue(R.styleable.DataContext_binding_text)) {
				Object dataValue = mProxy.getBindingValue(R.styleable.DataContext_binding_text);
				if (dataValue != null) {
					setText(dataValue.toString());
				} else {
					setText(null);
				}
			}
			if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
				Object dataValue = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
				if (dataValue != null && dataValue instanceof OnClickListener) {
					setOnClickListener((OnClickListener) dataValue);
				} else {
					setOnClickListener(null);
				}
			}
			if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
				Object dataValue = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
				if (dataValue != null && dataValue instanceof Integer) {
					ThemeHelper.setBackgroundResourceID(this,
							(Integer) dataValue);
				} else {
					setBackgroundResource(0);
				}
			}
			if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
				Object dataValue = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
				// For example an Integer 8 becomes setVisibility(8), View.GONE, while the String
				// "8" is not an Integer and leaves the view VISIBLE.
				if (dataValue != null && dataValue instanceof Integer) {
					setVisibility((Integer) dataValue);
				} else {
					setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setFragment(IFragment fragment) {
		mProxy.setFragment(fragment);
	}
	
	/**
	 * 设置字体
	 * @param resID
	 */
	public void setFont(int resID) {
		// Resolves the string resource to a font path and passes it to the same loader as
		// setFont(String).
		typefaceLoader.setFont(getResources().getString(resID));
	}

	/**
	 * 设置字体
	 * @param path
	 */
	public void setFont(String path) {
		typefaceLoader.setFont(path);
	}
	
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// Every text set, including bound text, goes through inject, and the returned pair
		// replaces both the text and the buffer type.
		Pair<CharSequence, TextView.BufferType> pair = TypefaceLoader.inject(typefaceLoader, text, type);
		super.setText(pair.first, pair.second);
	}
}
