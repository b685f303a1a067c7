/*
 * Gives a ListView a ViewProxy for registration, data context and fragment lookup, but reads no
 * binding attributes and applies none. Because the list is an AdapterView, the proxy stores a new
 * context without handing it to the rows. The class also adds scrolling helpers.
 */
package com.bralaren.framework.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;

/**
 * ListView with a ViewProxy. It declares no bindings of its own: its rows are bound to their own
 * items, and they find the fragment through this list.
 */
public class MListView extends ListView implements IDataContext, IView {

	protected ViewProxy mProxy;

	public MListView(Context context) {
		super(context);
		initializeView(context);
	}

	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// No initializeAttr call, so XML binding attributes on a list are not read.
		initializeView(context);
	}

	public MListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeView(context);
	}

	public Object getDataContext() {
		return mProxy.getDataContext();
	}

	public IFragment getFragment() {
		return mProxy.getFragment();
	}

	/**
	 * 隐藏边缘渐变和越界阴影
	 */
	public void hideFadingEdge() {
		setVerticalFadingEdgeEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	protected void initializeView(Context context) {
		mProxy = new ViewProxy(context, this);
		mProxy.registerView();
	}

	@Override
	protected void onDetachedFromWindow() {
		mProxy.unregisterView();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mProxy.registerView();
	}

	public void scrollToBottom() {
		// Selects the last position, count minus one, e.g. position 9 of 10 items.
		setSelection(getCount() - 1);
	}

	public void scrollToTop() {
		setSelection(0);
	}

	public void setBindingValue(int id, String value) {
		mProxy.setBindingValue(id, value);
	}

	public void setDataContext(Object value) {
		// No applyViewBindings here, so expressions set through setBindingValue are stored but
		// never applied by the list itself.
		mProxy.setDataContext(value);
	}

	public void setFragment(IFragment fragment) {
		mProxy.setFragment(fragment);
	}
}
