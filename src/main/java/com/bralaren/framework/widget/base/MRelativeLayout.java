package com.bralaren.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bralaren.framework.R;
import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;
import com.bralaren.framework.manager.ThemeHelper;
import com.bralaren.framework.widget.MToast;

/**
 * RelativeLayout with data binding through a ViewProxy, as in MViewGroup.
 */
public class MRelativeLayout extends RelativeLayout implements IDataContext, IView {

	protected ViewProxy mProxy;

	public MRelativeLayout(Context context) {
		super(context);
		initializeView(context);
	}

	public MRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
		initializeAttr(attrs, 0);
	}

	public MRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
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
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
		String value = a.getString(R.styleable.DataContext_binding_onclick);
		if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, value)) {
			this.setOnClickListener(null);
		}

		String background = a.getString(R.styleable.DataContext_binding_background);
		if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, background)) {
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
	protected void onDetachedFromWindow() {
		mProxy.unregisterView();
		super.onDetachedFromWindow();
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
		try {
			if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
				Object listener = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
				if (listener instanceof OnClickListener) {
					this.setOnClickListener((OnClickListener) listener);
				} else {
					this.setOnClickListener(null);
				}
			}

			if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
				Object background = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
				if (background instanceof Integer) {
					ThemeHelper.setBackgroundResourceID(this, (Integer) background);
				} else {
					this.setBackgroundResource(0);
				}
			}

			if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
				Object visibility = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
				if (visibility instanceof Integer) {
					this.setVisibility((Integer) visibility);
				} else {
					this.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setFragment(IFragment fragment) {
		mProxy.setFragment(fragment);
	}

	public void showToastMessage(int resId) {
		MToast.showToastMessage(resId);
	}
}
