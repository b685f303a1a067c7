/*
 * MWebView that forwards each scroll change to one optional WebViewScrollListener. The listener is
 * called after the base handling, with the new and old offsets.
 */
package com.baidu.hao123life.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bralaren.framework.widget.MWebView;

public class CustomWebview extends MWebView {
    private WebViewScrollListener scrollListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener, scrolling works as usual; passing null to setScrollListener turns
        // forwarding off again.
        if (scrollListener!=null) {
            scrollListener.onScroll(l, t, oldl ,oldt);
        }
    }

    public void setScrollListener(WebViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public CustomWebview(Context context) {
        super(context);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
