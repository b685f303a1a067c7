/*
 * The chrome client stores the page's callback before starting the chooser, and
 * handlerActivityResultForFileChooser completes and clears it, so only one callback is held at a
 * time. The host activity must therefore pass its result for REQUEST_FILE_CHOOSER on to this view,
 * or the page never gets an answer. A nested listener hands download links to another app.
 */
package com.bralaren.framework.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView with scripts on. A page's file input opens a chooser from the host activity, whose
 * result the activity hands back through handlerActivityResultForFileChooser.
 */
public class MWebView extends WebView {
	/**
	 * 文件选择的请求码
	 */
	public static final int REQUEST_FILE_CHOOSER = 0x4d57;

	/**
	 * Null whenever no chooser is open; set just before the chooser starts and cleared after the
	 * result arrives or the start fails.
	 */
	private ValueCallback<Uri[]> mFileCallback;

	public MWebView(Context context) {
		super(context);
		initializeView();
	}

	public MWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView();
	}

	public MWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeView();
	}

	protected void initializeView() {
		getSettings().setJavaScriptEnabled(true);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
					FileChooserParams params) {
				// The chooser needs an activity to deliver its result; from any other context
				// false is returned, telling the WebView the callback will not be invoked.
				if (!(getContext() instanceof Activity)) {
					return false;
				}
				mFileCallback = callback;
				try {
					((Activity) getContext()).startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					// Cleared because returning false means this callback will not be used.
					mFileCallback = null;
					return false;
				}
				return true;
			}
		});
	}

	/**
	 * 是否自动加载图片
	 */
	public void setDownloadPicOnLoad(boolean load) {
		getSettings().setLoadsImagesAutomatically(load);
	}

	/**
	 * Completes the open file chooser with the files picked, or none when cancelled. Other request
	 * codes are ignored.
	 */
	public void handlerActivityResultForFileChooser(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_FILE_CHOOSER || mFileCallback == null) {
			return;
		}
		// parseResult turns the result into the chosen URIs or null; clearing afterwards means a
		// repeated delivery hits the null check above and is ignored.
		mFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
		mFileCallback = null;
	}

	/**
	 * Hands a file the page links to to the system, which downloads or opens it.
	 */
	public static class MDownloadListener implements DownloadListener {
		private final Activity mActivity;

		public MDownloadListener(MWebView webView, Activity activity) {
			mActivity = activity;
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			try {
				// Opened with ACTION_VIEW; when no app handles the link, the exception is printed
				// and nothing else happens.
				mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
