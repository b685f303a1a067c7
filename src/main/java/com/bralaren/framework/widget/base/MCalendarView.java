/*
 * Wraps a CalendarView so its selected date, background and visibility can be bound to a data
 * object through a ViewProxy. Layout attributes register binding names at construction, and
 * setDataContext applies the values the proxy returns for the new object. The class is marked for
 * API level 11. The proxy is registered on construction and on every attach, and unregistered on
 * detach.
 */
package com.bralaren.framework.widget.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CalendarView;

import com.bralaren.framework.R;
import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.fragment.IFragment;
import com.bralaren.framework.manager.ThemeHelper;

@TargetApi(11)
public class MCalendarView extends CalendarView implements IDataContext, IView {
	protected ViewProxy mProxy;

	public MCalendarView(Context context) {
		super(context);
		initializeView(context);
	}

	public MCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
		initializeAttr(attrs, 0);
	}

	public MCalendarView(Context context, AttributeSet attrs, int defStyle) {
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

	/**
	 * Whenever the proxy's setBindingValue returns true, a date binding resets the calendar to the
	 * current time and a background binding resets the background to resource 0; visibility is
	 * only registered.
	 */
	protected void initializeAttr(AttributeSet attrs, int defStyle) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.DataContext, defStyle, 0);

		String date = a.getString(R.styleable.DataContext_binding_date);
		if (mProxy.setBindingValue(R.styleable.DataContext_binding_date, date))
			setDate(System.currentTimeMillis());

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

	@Override
	public void setBindingValue(int bindingID, String bindingValue) {
		mProxy.setBindingValue(bindingID, bindingValue);
	}

	@Override
	public void setDataContext(Object DataContext) {
		// The proxy is updated before any value is read, so the bindings below come from the new
		// object.
		mProxy.setDataContext(DataContext);
		try {
			if (mProxy.hasBindingValue(R.styleable.DataContext_binding_date)) {
				Object dataValue = mProxy.getBindingValue(R.styleable.DataContext_binding_date);
				// The date must be a Long of epoch milliseconds; any other type falls back to now.
				// For example an Integer 1000 is not a Long, so the calendar shows today rather
				// than one second after the epoch.
				if (dataValue != null && dataValue instanceof Long) {
					setDate((Long) dataValue);
				} else {
					setDate(System.currentTimeMillis());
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
				if (dataValue != null && dataValue instanceof Integer) {
					setVisibility((Integer) dataValue);
				} else {
					setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			// A failure in any setter is only printed, and the bindings after it are left
			// unapplied.
			e.printStackTrace();
		}
	}

	@Override
	public void setFragment(IFragment fragment) {
		mProxy.setFragment(fragment);
	}
}
