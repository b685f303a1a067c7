/*
 * Builds a horizontal bar of three equal text buttons in code and sends their clicks to whichever
 * MWebView was last passed to setWebView. The bar listens to all three itself and tells them apart
 * by reference.
 */
package com.bralaren.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.framework.R;

/**
 * Back, forward and refresh buttons for the web view given to setWebView.
 */
public class MWebViewToolBar extends LinearLayout implements View.OnClickListener {
	private MWebView mWebView;
	private TextView mBackButton;
	private TextView mForwardButton;
	private TextView mRefreshButton;

	public MWebViewToolBar(Context context) {
		super(context);
		initializeView(context);
	}

	public MWebViewToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView(context);
	}

	protected void initializeView(Context context) {
		setOrientation(HORIZONTAL);
		// Added in this order, so back sits on the left, then forward, then refresh.
		mBackButton = addButton(context, R.string.webview_toolbar_back);
		mForwardButton = addButton(context, R.string.webview_toolbar_forward);
		mRefreshButton = addButton(context, R.string.webview_toolbar_refresh);
	}

	private TextView addButton(Context context, int textId) {
		TextView button = new TextView(context);
		button.setText(textId);
		button.setGravity(Gravity.CENTER);
		button.setOnClickListener(this);
		// Width 0 with weight 1 makes the three buttons share the bar's width evenly.
		addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return button;
	}

	public void setWebView(MWebView webView) {
		mWebView = webView;
	}

	@Override
	public void onClick(View v) {
		// Before setWebView, or after it was given null, clicks do nothing.
		if (mWebView == null) {
			return;
		}
		// Back and forward check the history first, so at either end the click is ignored; refresh
		// always reloads.
		if (v == mBackButton && mWebView.canGoBack()) {
			mWebView.goBack();
		} else if (v == mForwardButton && mWebView.canGoForward()) {
			mWebView.goForward();
		} else if (v == mRefreshButton) {
			mWebView.reload();
		}
	}
}
