/*
 * Drives the alternate shell login request for a given login URL. A failure resends to the same
 * URL through the owner until the shared retry counter reaches its maximum. The last failed body,
 * or any successful one, goes to handleAltShellResponse without a status code. Base-class handling
 * runs first in both overrides.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.shell.callback.SapiCallBack;

class ShellCallBackAltHandler extends HttpResponseHandler {

    final SapiCallBack callback;

    final SapiAccountClient owner;

    final String loginUrl;

    ShellCallBackAltHandler(final SapiAccountClient owner, final Looper mainLooper, final SapiCallBack callback,
                                   final String loginUrl) {
        super(mainLooper);
        this.owner = owner;
        this.callback = callback;
        this.loginUrl = loginUrl;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (owner.retryCounter.isMaxReached()) {
            owner.retryCounter.reset();
            // The counter is reset before handing over the failed body, so the next request starts
            // with a fresh retry count.
            owner.handleAltShellResponse(callback, content);
        } else {
            owner.retryCounter.increase();
            owner.sendAltShellRequest(callback, loginUrl);
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        owner.retryCounter.reset();
        owner.handleAltShellResponse(callback, content);
    }

}
