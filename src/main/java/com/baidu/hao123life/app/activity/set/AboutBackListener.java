/*
 * Click listener for the About screen's close image; it calls finish on its AboutActivity.
 */
package com.baidu.hao123life.app.activity.set;

import android.view.View;

class AboutBackListener implements View.OnClickListener
{
    final AboutActivity activity;
    
    AboutBackListener(final AboutActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.finish();
    }
}
