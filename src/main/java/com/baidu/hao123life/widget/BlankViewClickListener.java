/*
 * Bound to one LoadingLayout; every tap calls its onApplyLoadingData, repeated taps included.
 */
package com.baidu.hao123life.widget;

import android.view.View;

/**
 * A tap on the blank view loads again.
 */
class BlankViewClickListener implements View.OnClickListener {

	final LoadingLayout layout;

	BlankViewClickListener(LoadingLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View view) {
		layout.onApplyLoadingData();
	}
}
