/*
 * Declares the hooks a pull-to-refresh indicator implements: one per stage of a pull (pulling,
 * ready to release, refreshing, back to idle). It also declares separate setters for the label
 * text of the first three stages.
 */
package com.bralaren.framework.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Header or footer of a PullToRefreshBase; subclasses inflate their layout into it and show each
 * refresh state.
 */
public abstract class PullToRefreshHeaderBase extends FrameLayout {

	public PullToRefreshHeaderBase(Context context) {
		super(context);
	}

	public PullToRefreshHeaderBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected abstract void pullToRefresh();

	protected abstract void refreshing();

	protected abstract void releaseToRefresh();

	protected abstract void reset();

	protected abstract void setPullLabel(String pullLabel);

	protected abstract void setRefreshingLabel(String refreshingLabel);

	protected abstract void setReleaseLabel(String releaseLabel);
}
