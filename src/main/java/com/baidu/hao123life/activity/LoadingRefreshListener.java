/*
 * Error-view callback that restarts loading: a refresh click calls the activity's
 * onApplyLoadingData, the same entry point that the blank-view retry listener uses.
 */
package com.baidu.hao123life.activity;

import android.view.View;

import com.baidu.hao123life.widget.ErrorViewActionCallback;

class LoadingRefreshListener implements ErrorViewActionCallback {

	final LoadingActivity activity;

	LoadingRefreshListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefreshClicked(View view) {
		activity.onApplyLoadingData();
	}

}
