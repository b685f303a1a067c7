/*
 * Closes LoginActivity when the login web view signals that its flow has finished, separately from
 * the success and failure handling.
 */
package com.baidu.hao123life.app.activity;

import com.baidu.sapi2.SapiWebView;

class LoginFinishCallback implements SapiWebView.OnFinishCallback {

    final LoginActivity activity;

    LoginFinishCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
