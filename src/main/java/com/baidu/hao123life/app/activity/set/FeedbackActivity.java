/*
 * Feedback form that checks the text, appends an optional contact and submits the result through
 * FeedbackModel. When data is applied, the send button is disabled and the screen is put in its
 * loaded state. onBindListener attaches the back, send and text-watcher listeners. A submit
 * switches to the loading state, and FeedbackCallback returns to the loaded state when the request
 * ends.
 */
package com.baidu.hao123life.app.activity.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.activity.LoadingActivity2;
import com.baidu.hao123life.app.model.FeedbackModel;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.utils.HttpUtils;
import com.bralaren.framework.utils.OSUtils;

public class FeedbackActivity extends LoadingActivity2
{
    @ViewInject(R.id.titlebar_imgleft)
    private ImageView backButton;
    @ViewInject(R.id.feedback_text_contact)
    private EditText contactEdit;
    @ViewInject(R.id.tvcontent)
    private EditText contentEdit;
    private FeedbackModel feedbackService;
    @ViewInject(R.id.feedback_text_count)
    TextView countText;
    @ViewInject(R.id.btnsend)
    Button sendButton;
    @ViewInject(R.id.titlebar_title)
    private TextView titleText;
    
    final void submitFeedback() {
        final String content = this.contentEdit.getText().toString();
        final int length = content.length();
        // Lengths from 3 to 200 characters pass. For example, 2 characters shows the too-short
        // toast and 201 shows the too-long toast; either way focus returns to the content field.
        if (length <= 2) {
            this.showToastMessage(R.string.feedback_text_less);
            this.contentEdit.requestFocus();
            return;
        }
        if (length > 200) {
            this.showToastMessage(R.string.feedback_text_more);
            this.contentEdit.requestFocus();
            return;
        }
        // The model is created on the first valid submit and reused after that.
        if (this.feedbackService == null) {
            this.feedbackService = new FeedbackModel(null);
        }
        // The keyboard is hidden before the network check, so it also closes when the offline
        // toast appears.
        OSUtils.hideSoftInput(this);
        if (!HttpUtils.isNetWorkConnected(this)) {
            this.showToastMessage(R.string.network_invalid);
            return;
        }
        final String contact = this.contactEdit.getText().toString();
        String text = content;
        if (!TextUtils.isEmpty(contact)) {
            // With content "hello" and contact "abc" the sent text is hello&abc; an empty contact
            // sends the content alone.
            text = content + "&" + contact;
        }
        this.gotoLoading();
        this.feedbackService.submitFeedback(text, new FeedbackCallback(this));
    }
    
    @Override
    protected void onApplyData() {
        super.onApplyData();
        this.titleText.setText(this.getString(R.string.feedback_title));
        this.sendButton.setEnabled(false);
        this.gotoSuccessful();
    }
    
    @Override
    protected void onBindListener() {
        super.onBindListener();
        this.backButton.setOnClickListener(new FeedbackBackListener(this));
        this.sendButton.setOnClickListener(new FeedbackSendListener(this));
        this.contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
    }
    
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_feedback);
    }
}
