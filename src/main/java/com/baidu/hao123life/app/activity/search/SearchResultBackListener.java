/*
 * Click listener that closes the SearchResultActivity it was built with by calling finish on it.
 */
package com.baidu.hao123life.app.activity.search;

import android.view.View;

class SearchResultBackListener implements View.OnClickListener
{
    final SearchResultActivity activity;
    
    SearchResultBackListener(final SearchResultActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.finish();
    }
}
