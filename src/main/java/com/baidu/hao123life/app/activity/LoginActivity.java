/*
 * Hosts the login web view. It turns off the base activity's automatic loading, loads the login
 * page once data is applied, and lets LoginAuthListener and LoginFinishCallback close it. A caller
 * may pass a favposition extra, which is kept and handed back in the success result.
 */
package com.baidu.hao123life.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.hao123life.R;
import com.baidu.hao123life.activity.LoadingActivity;
import com.baidu.hao123life.external.login.SapiWebViewUtil;
import com.baidu.sapi2.SapiWebView;
import com.bralaren.framework.common.ViewInject;

public class LoginActivity extends LoadingActivity {

    /**
     * Stays -1 unless the starting intent carries favposition; LoginAuthListener adds the extra to
     * its result only when this differs from -1.
     */
    int favPosition = -1;

    @ViewInject(R.id.sapi_webview)
    private SapiWebView webView;

    @Override
    protected boolean getAutoLoading() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results of activities the web view started for authorization, so the web view
        // can complete that flow.
        webView.onAuthorizedResult(requestCode, resultCode, data);
    }

    @Override
    protected void onApplyData() {
        super.onApplyData();
        SapiWebViewUtil.addCustomView(this, webView);
        webView.loadLogin();
    }

    @Override
    protected void onBindListener() {
        super.onBindListener();
        webView.setOnFinishCallback(new LoginFinishCallback(this));
        webView.setAuthorizationListener(new LoginAuthListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onQueryArguments(Intent startingIntent) {
        super.onQueryArguments(startingIntent);
        if (startingIntent.hasExtra("favposition")) {
            favPosition = startingIntent.getIntExtra("favposition", -1);
        }
    }

}
