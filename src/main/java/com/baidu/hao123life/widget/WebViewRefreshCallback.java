/*
 * Retry action for the error view. It gives the WebView its own current data source again, then
 * passes the click on to the owner's actionCallback when one is set.
 */
package com.baidu.hao123life.widget;

import android.view.View;

/**
 * The error view's retry: loads the page again, then runs the owner's own retry action, if set.
 */
class WebViewRefreshCallback implements ErrorViewActionCallback {
    final WebView webView;

    WebViewRefreshCallback(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onRefreshClicked(View view) {
        webView.setDataSource(webView.getDataSource());
        if (webView.actionCallback != null) {
            webView.actionCallback.onRefreshClicked(view);
        }
    }
}
