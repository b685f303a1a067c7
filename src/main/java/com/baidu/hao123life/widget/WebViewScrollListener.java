package com.baidu.hao123life.widget;

/**
 * Hears the scroll changes of a {@link CustomWebview}.
 */
public interface WebViewScrollListener {

    /**
     * Same arguments as View.onScrollChanged: the new and the old scroll position.
     */
    public void onScroll(int l, int t, int oldl, int oldt);
}
