// Stand-in for the sign-in SDK's login web view: signs in the account named by the setting sapi.login.account.
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

/**
 * Shows no login page: the person signing in is the account named by the system property
 * sapi.login.account, read at each login.
 */
public class SapiWebView extends WebView {

    private OnFinishCallback onFinishCallback;

    private AuthorizationListener authorizationListener;

    public SapiWebView(Context context) {
        super(context);
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishCallback(OnFinishCallback onFinishCallback) {
        this.onFinishCallback = onFinishCallback;
    }

    public void setAuthorizationListener(AuthorizationListener authorizationListener) {
        this.authorizationListener = authorizationListener;
    }

    /**
     * Signs the named account in, or fails when no account is named; then the login flow is
     * finished either way.
     */
    public void loadLogin() {
        String name = System.getProperty("sapi.login.account");
        if (TextUtils.isEmpty(name)) {
            if (authorizationListener != null) {
                authorizationListener.onFailed(-1, "no account to sign in");
            }
        } else {
            SapiAccountManager.getInstance().init(getContext());
            SapiAccountManager.getInstance().setSession(SapiAccountClient.accountFor(name));
            if (authorizationListener != null) {
                authorizationListener.onSuccess();
            }
        }
        if (onFinishCallback != null) {
            onFinishCallback.onFinish();
        }
    }

    /**
     * No third-party authorisation screen is ever started here, so there is no result to take.
     */
    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    public interface OnFinishCallback {
        void onFinish();
    }
}
