/*
 * Click handler that does nothing; giving the title bar a listener makes it clickable, so its taps
 * are consumed instead of passed on.
 */
package com.baidu.hao123life.app.fragment;

import android.view.View;

class EmptyClickListener implements android.view.View.OnClickListener {
    final IndexFragment fragment;

    EmptyClickListener(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    public void onClick(View view) {
    }
}
