/*
 * WebViewClient for the owner WebView widget. Links starting with http stay inside the page, and
 * every other scheme goes to the system as an ACTION_VIEW intent. The owner's loading and error
 * views are switched as pages finish or fail.
 */
package com.baidu.hao123life.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

/**
 * Hides the loading view when the page is in and shows the error view when it fails. Web links
 * open in the web view; other schemes (tel:, mailto:...) go to the system.
 */
class WebViewPageClient extends WebViewClient {
    final WebView owner;
    final Activity activity;

    WebViewPageClient(WebView owner, CustomWebview webView, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        if (url.toLowerCase().startsWith("http")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // True is returned even when no activity handles the scheme, so the web view never tries
        // to load such a url.
        return true;
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after the default handling and hides the loading view through the owner's hideView.
        owner.hideView(owner.loadingView);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // On failure both views are set directly: loading hidden and error shown, with no fade.
        owner.loadingView.setVisibility(WebView.GONE);
        owner.errorView.setVisibility(WebView.VISIBLE);
    }
}
