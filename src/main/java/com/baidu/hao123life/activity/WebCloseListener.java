/*
 * Click listener that finishes its WebViewActivity. It is bound to the title bar's left button,
 * which shows a close icon.
 */
package com.baidu.hao123life.activity;

import android.view.View;

class WebCloseListener implements View.OnClickListener {

	final WebViewActivity activity;

	WebCloseListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
