/*
 * Handles the feedback request result, and both paths leave the loading state first. A parsed true
 * result closes the form with a success toast. Any other result, or an error whose status is not
 * -2, shows the error toast.
 */
package com.baidu.hao123life.app.activity.set;

import com.baidu.hao123life.R;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;

class FeedbackCallback extends Callback<Boolean>
{
    final FeedbackActivity activity;
    
    FeedbackCallback(final FeedbackActivity activity) {
        super();
        this.activity = activity;
    }
    
    public void onError(final Entity<Boolean> entity) {
        this.activity.gotoSuccessful();
        // An error with status -2 ends without a toast.
        if (entity.getEntityStatus() != -2) {
            this.activity.showToastMessage(R.string.feedback_error);
        }
    }
    
    public void onFinish(final Entity<Boolean> entity) {
        this.activity.gotoSuccessful();
        if (entity.getParser().getIsOk() && entity.getParsedData()) {
            this.activity.finish();
            this.activity.showToastMessage(R.string.feedback_succ);
            return;
        }
        this.activity.showToastMessage(R.string.feedback_error);
    }
}
