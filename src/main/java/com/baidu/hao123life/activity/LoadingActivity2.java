/*
 * A loading screen that shows LoadingView2 while it loads and returns false from the framework's
 * hideContentOnAction hook.
 */
package com.baidu.hao123life.activity;

import android.view.View;

import com.baidu.hao123life.widget.LoadingView2;

public class LoadingActivity2 extends LoadingActivity {

	@Override
	protected View getLoadingView() {
		return new LoadingView2(this);
	}
	
	@Override
	protected boolean hideContentOnAction() {
		return false;
	}
}
