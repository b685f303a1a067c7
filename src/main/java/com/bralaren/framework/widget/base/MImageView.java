/*
 * Gives an ImageView the same ViewProxy binding as the layouts: data context, fragment and XML
 * binding expressions live in the proxy, and each method forwards to it. With no style
 * constructor, XML bindings are always read with defStyle 0.
 */
package com.bralaren.framework.widget.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;

/**
 * ImageView with data binding through a ViewProxy, as in MView.
 */
public class MImageView extends ImageView implements IDataContext, IView {

	/**
	 * Changes a loaded bitmap before it is shown, e.g. crops it to a circle.
	 */
	public interface IProcessCallback {
		public Bitmap processBitmap(String key, Bitmap bitmap);
	}

	protected ViewProxy mProxy;

	public MImageView(Context context) {
		super(context);
		initializeView(context);
	}

	public MImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
		// initializeView must come first, because the proxy it creates reads the bindings.
		initializeAttr(attrs, 0);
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
		// Unregistered while out of a window and registered again on attach, so lifecycle dispatch
		// reaches it only while attached or not yet attached.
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
		mProxy.setDataContext(value);
		// An image view has no children, so the proxy only stores the value, and then the onclick,
		// background and visibility bindings are applied to this view.
		mProxy.applyViewBindings();
	}

	public void setFragment(IFragment fragment) {
		mProxy.setFragment(fragment);
	}
}
