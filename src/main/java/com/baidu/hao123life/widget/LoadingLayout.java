/*
 * Abstract loading container that gives MLoadingLayout this app's LoadingView, ErrorView and
 * BlankView, with animation off. After the base class binds its own listeners, a blank-view tap
 * goes to BlankViewClickListener and an error-view refresh goes to LoadingLayoutRefreshCallback;
 * both receive this layout.
 */
package com.baidu.hao123life.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bralaren.framework.widget.MLoadingLayout;

/**
 * 带重试机制的view，包含加载态(LoadingView)，空白态(BlankView)和错误(ErrorView)。
 * 
 */
public abstract class LoadingLayout extends MLoadingLayout {

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadingLayout(Context context) {
		super(context);
	}

	@Override
	public void onApplyTheme(String themeName) {

	}

	@Override
	protected void onBindListener() {
		super.onBindListener();
		// Each state view is null-checked before its listener is attached. The ErrorView cast
		// matches the type that getErrorView creates.
		if (BlankView != null)
			BlankView.setOnClickListener(new BlankViewClickListener(this));
		if (ErrorView != null)
			((ErrorView)ErrorView).setActionCallback(new LoadingLayoutRefreshCallback(this));
	}

	@Override
	protected View getLoadingView() {
		return new LoadingView(getContext());
	}

	@Override
	protected View getErrorView() {
		return new ErrorView(getContext());
	}

	@Override
	protected View getBlankView() {
        return new BlankView(getContext());
	}

	@Override
	protected boolean useAnimation() {
		return false;
	}

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
