/*
 * Click callback bound to one IndexFragment: the clicked view is ignored and the fragment's
 * productList is moved back to its first row.
 */
package com.baidu.hao123life.app.fragment;

import android.view.View;

/**
 * Scrolls the product list back to the top. It is reached only through DelayedClickListener's
 * double tap.
 */
class ScrollToTopCallback implements ViewClickCallback {
    final IndexFragment fragment;

    ScrollToTopCallback(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    @Override
    public void onViewClicked(View view) {
        fragment.productList.scrollListToTop();
    }
}
