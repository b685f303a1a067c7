/*
 * Title bar back button handler for SetActivity; it calls finish on the activity.
 */
package com.baidu.hao123life.app.activity.set;

import android.view.View;

class SetBackListener implements View.OnClickListener
{
    final SetActivity activity;
    
    SetBackListener(final SetActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.finish();
    }
}
