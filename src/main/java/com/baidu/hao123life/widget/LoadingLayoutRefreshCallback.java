/*
 * Error-view action that, on a refresh click, asks the held LoadingLayout to load its data again
 * through onApplyLoadingData; the clicked view is not used.
 */
package com.baidu.hao123life.widget;

import android.view.View;

/**
 * The error view's refresh loads again.
 */
class LoadingLayoutRefreshCallback implements ErrorViewActionCallback {

	final LoadingLayout layout;

	LoadingLayoutRefreshCallback(LoadingLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onRefreshClicked(View view) {
		layout.onApplyLoadingData();
	}
}
