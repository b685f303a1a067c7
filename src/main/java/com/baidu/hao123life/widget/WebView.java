/*
 * Composite page view: widget_webview holds a CustomWebview, a toolbar bound to it, a LoadingView
 * and an ErrorView. The data item is a URL or a path. onApplyData turns a path into a full URL on
 * ApiConfig.baseUrl, shows the loading view, syncs login for matching pages and loads the URL.
 * Page events go to WebViewPageClient and error-view refreshes go to WebViewRefreshCallback; both
 * receive this view. The Back key steps back through page history unless the history holds two
 * adjacent equal URLs.
 */
package com.baidu.hao123life.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.city.ApiConfig;
import com.baidu.hao123life.external.kpi.io.HttpManager;
import com.baidu.hao123life.external.login.LoginController;
import com.bralaren.framework.widget.MWebView;
import com.bralaren.framework.widget.MWebViewToolBar;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

public class WebView extends MRelativeLayout<String> {
    /**
     * Set true once a URL is handed to the web view, and never cleared; getIsLoaded returns it.
     */
    protected boolean loaded;
    protected AlphaAnimation fadeAnimation;
    protected CustomWebview webView;
    protected LoadingView loadingView;
    protected MWebViewToolBar toolBar;
    protected ErrorView errorView;
    /**
     * Only stored here; the error view's own callback is the WebViewRefreshCallback set in
     * onBindListener.
     */
    ErrorViewActionCallback actionCallback;

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.widget_webview;
    }

    @Override
    protected void onFindView() {
        webView = (CustomWebview) findViewById(R.id.mwebview);
        toolBar = (MWebViewToolBar) findViewById(R.id.uvtoolbar);
        loadingView = (LoadingView) findViewById(R.id.loadingview);
        errorView = (ErrorView) findViewById(R.id.errorview);
        // Exposes this object to page scripts under the name "WebView". Before API 17 a page could
        // reach every public method, and through reflection the system, so only from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(this, "WebView");
        }
        webView.setDownloadPicOnLoad(true);
    }

    /**
     * After this call webView is null, so onKeyDown, handleActivityResult and onApplyData must not
     * run afterwards.
     */
    public void destroyWebView() {
        removeAllViews();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onBindListener() {
        toolBar.setWebView(webView);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUserAgentString(HttpManager.HTTP_CONTENT_USER_AGENT);
        // Both casts require this view to be created with an Activity context.
        webView.setDownloadListener(new MWebView.MDownloadListener(webView, (Activity) mContext));
        webView.setWebViewClient(new WebViewPageClient(this, webView, (Activity) mContext));
        errorView.setActionCallback(new WebViewRefreshCallback(this));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent){
        webView.handlerActivityResultForFileChooser(requestCode, resultCode, intent);
    }

    @Override
    protected void onApplyData() {
        // Null or empty data does nothing: the loading view is not shown and no page loads.
        if (!TextUtils.isEmpty(mDataItem)) {
            loadingView.setVisibility(VISIBLE);
            errorView.setVisibility(GONE);
            if (!mDataItem.toLowerCase().startsWith("http")) {
                StringBuilder urlBuilder = new StringBuilder().append(ApiConfig.baseUrl);
                if (!mDataItem.startsWith("/")) {
                    urlBuilder.append("/");
                }
                urlBuilder.append(mDataItem);
                mDataItem = urlBuilder.toString();
            }
            // The login state is synced before the page starts loading.
            syncLogin(mDataItem);
            webView.loadUrl(mDataItem);
            loaded = true;
        }
    }

    public void setScrollListener(WebViewScrollListener scrollListener) {
        this.webView.setScrollListener(scrollListener);
    }

    /**
     * load页面之前，先把刚才的用户登录信息同步下
     */
    private void syncLogin(String url) {
        // Only URLs containing lifeportal.example get the session: if the user is logged in,
        // webLogin receives the BDUSS value. An IllegalStateException is printed and the load
        // still goes ahead.
        if (!TextUtils.isEmpty(url)) {
            try {
                if (url.contains("lifeportal.example")) {
                    if (LoginController.isLogin()) {
                        LoginController.webLogin(mContext, LoginController.getBDUSS());
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onApplyTheme(String themeName) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first. When there is no history, or the history has adjacent
        // duplicates, the key goes to the parent instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && !hasDuplicateHistory() && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置刷新点击的回调函数
     */
    public void setActionCallback(ErrorViewActionCallback callback) {
        this.actionCallback = callback;
    }

    /**
     * Fades the view out over 1000 ms when isAnimationEnabled is true, with
     * HideViewAnimationListener taking over afterwards; otherwise it sets the view GONE at once. A
     * null view is ignored.
     */
    public void hideView(View view) {
        if (view == null) {
            return;
        }
        if (isAnimationEnabled()) {
            if (fadeAnimation == null) {
                fadeAnimation = new AlphaAnimation(1, 0);
                fadeAnimation.setDuration(1000);
            }
            fadeAnimation.setAnimationListener(new HideViewAnimationListener(this, view));
            view.startAnimation(fadeAnimation);
        } else {
            view.setVisibility(GONE);
        }
    }

    /**
     * Returns false here, so hideView hides immediately unless a subclass overrides this.
     */
    protected boolean isAnimationEnabled() {
        return false;
    }

    public boolean getIsLoaded() {
        return loaded;
    }

    /**
     * 必须检查历史记录是否存在重复记录，否则存在返回键绑死的风险
     */
    private boolean hasDuplicateHistory() {
        // Compares each entry from 0 up to the current index with the next one. For example,
        // history [a, b, b] at index 2 compares a with b, then b with b, and returns true. An
        // empty list has index -1, so the result is false.
        boolean result = false;
        WebBackForwardList list = webView.copyBackForwardList();
        int index = list.getCurrentIndex();
        int i = 0;
        while (i < index) {
            // 返回的网址
            String urlStart = list.getItemAtIndex(i).getUrl();
            int k = i + 1;
            String urlEnd = list.getItemAtIndex(k).getUrl();
            // 重复页的判断
            if (null != urlStart && urlStart.equals(urlEnd)) {
                result = true;
                break;
            }
            i++;
        }
        return result;
    }
}
