/*
 * Loading page built like LoadingView from loadingview_main, centered in a vertical column, but
 * with no background set. It holds no data.
 */
package com.baidu.hao123life.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.baidu.hao123life.R;
import com.bralaren.framework.widget.layoutview.MLinearLayout;

/**
 * 默认的加载状态页面
 * 
 */
public class LoadingView2 extends MLinearLayout<Void> {

	public LoadingView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadingView2(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.loadingview_main;
	}

	@Override
	protected void onApplyData() {

	}

	@Override
	protected void initializeLayout(Context context) {
		super.initializeLayout(context);
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		setOrientation(VERTICAL);
	}

}
