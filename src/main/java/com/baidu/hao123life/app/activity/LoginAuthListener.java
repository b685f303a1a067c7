/*
 * Reacts to the outcome of the login web view for LoginActivity: failure shows an error toast and
 * closes the screen, while success greets the user, records the login and returns RESULT_OK.
 */
package com.baidu.hao123life.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.entity.UserEntity;
import com.baidu.hao123life.external.login.LoginController;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

class LoginAuthListener extends AuthorizationListener {

    final LoginActivity activity;

    LoginAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(int errorCode, String error) {
        activity.showToastMessage(R.string.login_error);
        // No result is set here, so the caller receives Android's default canceled result.
        activity.finish();
    }

    @Override
    public void onSuccess() {
        String name = LoginController.getDisplayName();
        if (TextUtils.isEmpty(name)) {
            activity.showToastMessage(R.string.login_succ);
        } else {
            activity.showToastMessage(activity.getString(R.string.login_welcome, name));
        }
        LoginController.webLogin(activity, LoginController.getBDUSS());
        UserEntity.get().login();

        // Echoes the caller's favposition back, so a caller that started login for a specific item
        // can resume it.
        if (activity.favPosition != -1) {
            Intent intent = new Intent();
            intent.putExtra("favposition", activity.favPosition);
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }


}
