/*
 * Title bar back button handler for FeedbackActivity; it calls finish, and any typed feedback is
 * not sent.
 */
package com.baidu.hao123life.app.activity.set;

import android.view.View;

class FeedbackBackListener implements View.OnClickListener
{
    final FeedbackActivity activity;
    
    FeedbackBackListener(final FeedbackActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.finish();
    }
}
