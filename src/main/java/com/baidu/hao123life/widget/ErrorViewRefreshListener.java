/*
 * Refresh-icon click handler for ErrorView. It reads the callback at click time, so a callback set
 * later still takes effect.
 */
package com.baidu.hao123life.widget;

import android.view.View;

class ErrorViewRefreshListener implements View.OnClickListener {

	final ErrorView errorView;

	ErrorViewRefreshListener(ErrorView errorview) {
		this.errorView = errorview;
	}

	/** 执行页面刷新操作 */
	@Override
	public void onClick(View view) {
		if (errorView.actionCallback != null) {
			errorView.actionCallback.onRefreshClicked(view);
		}
	}
}
