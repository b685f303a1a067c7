/*
 * Gives a FrameLayout a ViewProxy that holds its data context, fragment and binding expressions,
 * with every accessor forwarding to it. The constructor creates the proxy and registers the view
 * before reading XML bindings. Attaching and detaching then keep the view's entry in the context's
 * registry in step with the window.
 */
package com.bralaren.framework.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;

/**
 * FrameLayout with data binding through a ViewProxy, as in MViewGroup.
 */
public class MFrameLayout extends FrameLayout implements IDataContext, IView {

	protected ViewProxy mProxy;

	public MFrameLayout(Context context) {
		super(context);
		initializeView(context);
	}

	public MFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
		// Must follow initializeView, since reading the bindings uses the proxy it creates.
		initializeAttr(attrs, 0);
	}

	public MFrameLayout(Context context, AttributeSet attrs, int defStyle) {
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
		mProxy.readViewBindings(attrs, defStyle);
	}

	protected void initializeView(Context context) {
		mProxy = new ViewProxy(context, this);
		mProxy.registerView();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Dropped from the registry while detached, so lifecycle calls dispatched for the context
		// skip it.
		mProxy.unregisterView();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Listed again once attached, after the framework's own attach work.
		mProxy.registerView();
	}

	public void setBindingValue(int id, String value) {
		mProxy.setBindingValue(id, value);
	}

	/**
	 * The proxy hands the value on to the child views first, then this layout applies its own
	 * bindings.
	 */
	public void setDataContext(Object value) {
		mProxy.setDataContext(value);
		mProxy.applyViewBindings();
	}

	/**
	 * A fragment set here takes precedence over the one the proxy would otherwise find through
	 * ancestor views.
	 */
	public void setFragment(IFragment fragment) {
		mProxy.setFragment(fragment);
	}
}
