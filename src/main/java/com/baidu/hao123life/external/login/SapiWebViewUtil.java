package com.baidu.hao123life.external.login;

import android.app.Activity;

import com.baidu.sapi2.SapiWebView;

/**
 * Dresses the sign-in page for this app.
 */
public class SapiWebViewUtil {

    /**
     * The sign-in service's stand-in shows no page of its own, so there are no loading, timeout
     * or offline views to put on it.
     */
    public static void addCustomView(Activity activity, SapiWebView sapiWebView) {
    }
}
