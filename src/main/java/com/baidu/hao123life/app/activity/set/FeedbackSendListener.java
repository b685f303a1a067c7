/*
 * Send button handler that calls submitFeedback, which checks length and network before any
 * request is made.
 */
package com.baidu.hao123life.app.activity.set;

import android.view.View;

class FeedbackSendListener implements View.OnClickListener
{
    final FeedbackActivity activity;
    
    FeedbackSendListener(final FeedbackActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.submitFeedback();
    }
}
