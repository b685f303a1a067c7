/*
 * Title bar back button handler for FavorActivity; it calls finish on the activity.
 */
package com.baidu.hao123life.app.activity.set;

import android.view.View;

class FavorBackListener implements View.OnClickListener
{
    final FavorActivity activity;
    
    FavorBackListener(final FavorActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.finish();
    }
}
