/*
 * Updates the owning FeedbackActivity's counter and send button after every change to the feedback
 * field.
 */
package com.baidu.hao123life.app.activity.set;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the feedback has and enables the send button once there is any text;
 * the length limits are checked when sending.
 */
class FeedbackTextWatcher implements TextWatcher
{
    final FeedbackActivity activity;
    
    FeedbackTextWatcher(final FeedbackActivity activity) {
        this.activity = activity;
    }
    
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }
    
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
    
    public void afterTextChanged(final Editable s) {
        // Counts characters, not words: 12 characters show 12/200, and the counter isn't capped,
        // so 230 characters show 230/200.
        this.activity.countText.setText(s.length() + "/200");
        // Deleting all the text disables the button again.
        this.activity.sendButton.setEnabled(s.length() > 0);
    }
}
