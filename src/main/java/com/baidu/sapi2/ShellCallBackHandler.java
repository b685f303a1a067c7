/*
 * Drives the shell login request for a given login URL. A failure resends to the same URL through
 * the owner until the shared retry counter reaches its maximum. Every final response goes to
 * handleShellResponse together with a status code. Base-class handling runs first in both
 * overrides.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.shell.callback.SapiCallBack;

class ShellCallBackHandler extends HttpResponseHandler {

    final SapiCallBack callback;

    final SapiAccountClient owner;

    final String loginUrl;

    ShellCallBackHandler(final SapiAccountClient owner, final Looper mainLooper, final SapiCallBack callback,
                                final String loginUrl) {
        super(mainLooper);
        this.owner = owner;
        this.callback = callback;
        this.loginUrl = loginUrl;
    }

    @Override
    public void onFailure(final Throwable error, final String content) {
        super.onFailure(error, content);
        if (owner.retryCounter.isMaxReached()) {
            owner.retryCounter.reset();
            // onFailure has no HTTP status, so the owner parses one from the failed body.
            owner.handleShellResponse(owner.parseStatusCode(content), callback, content);
        } else {
            owner.retryCounter.increase();
            owner.sendShellRequest(callback, loginUrl);
        }
    }

    @Override
    public void onSuccess(final int statusCode, final String content) {
        super.onSuccess(statusCode, content);
        owner.retryCounter.reset();
        // On success the real HTTP status code is passed through rather than parsed from the body.
        owner.handleShellResponse(statusCode, callback, content);
    }
}
