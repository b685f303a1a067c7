/*
 * Click listener that LoadingActivity attaches to its blank view, so tapping the empty state calls
 * onApplyLoadingData again.
 */
package com.baidu.hao123life.activity;

import android.view.View;

class LoadingRetryListener implements android.view.View.OnClickListener {

	final LoadingActivity activity;

	LoadingRetryListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onApplyLoadingData();
	}

}
