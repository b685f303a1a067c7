/*
 * Displays the page named by the "url" intent extra, with the "title" extra in the title bar.
 * onQueryArguments reads both extras and finishes the screen when url is empty, and onApplyData
 * loads url into the injected WebView. Activity results and key presses reach the web view first.
 * Extending NeedGoHomeActivity means that closing this screen at the bottom of the stack opens
 * MainActivity.
 */
package com.baidu.hao123life.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.widget.WebView;
import com.bralaren.framework.common.ViewInject;

public class WebViewActivity extends NeedGoHomeActivity {

	private String url;
	private String title;

	@ViewInject(R.id.titlebar_imgleft)
	private ImageView closeButton;

	@ViewInject(R.id.titlebar_title)
	private TextView titleView;

	@ViewInject(R.id.webview)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Going through BaseActivity's setContentView also runs its login setup and status bar
		// tint for this screen.
		setContentView(R.layout.activity_webview);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroyWebView();
		}
	}

	@Override
	protected void onBindListener() {
		super.onBindListener();
		closeButton.setOnClickListener(new WebCloseListener(this));
	}

	@Override
	protected void onQueryArguments(Intent intent) {
		super.onQueryArguments(intent);
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		// A missing or empty url shows param_error and finishes the screen, so onApplyData never
		// gets a blank address from this path. Title may still be null.
		if (TextUtils.isEmpty(url)) {
			showToastMessage(R.string.param_error);
			finish();
		}
	}

	@Override
	protected void onApplyData() {
		super.onApplyData();
		closeButton.setImageResource(R.drawable.titlebar_close);
		titleView.setText(title);
		webView.setDataSource(url);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The web view sees every result before the superclass, whatever the request code.
		webView.handleActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The web view gets the first chance at each key and consumes the event by returning true.
		// Otherwise, only the first back press (repeat count 0) finishes the screen; held repeats
		// and other keys go to the superclass.
		if (!webView.onKeyDown(keyCode, event)) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				finish();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
