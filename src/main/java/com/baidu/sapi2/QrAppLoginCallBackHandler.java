/*
 * Drives the shell QR app login request and retries failed calls through the owner with the same
 * session id and channel. Each final response goes to the owner's handleShellQrAppLoginResponse.
 * Base-class handling runs before the retry logic in both overrides.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.shell.callback.QrAppLoginCallBack;

class QrAppLoginCallBackHandler extends HttpResponseHandler {

    final QrAppLoginCallBack callback;

    final SapiAccountClient owner;

    final String sessionId;

    final String channel;

    QrAppLoginCallBackHandler(final SapiAccountClient owner, final Looper mainLooper, final QrAppLoginCallBack callback,
                                     final String sessionId, final String channel) {
        super(mainLooper);
        this.owner = owner;
        this.callback = callback;
        this.sessionId = sessionId;
        this.channel = channel;
    }

    @Override
    public void onFailure(final Throwable error, final String content) {
        super.onFailure(error, content);
        if (owner.retryCounter.isMaxReached()) {
            owner.retryCounter.reset();
            // onFailure receives no HTTP status, so the owner derives one from the failed body
            // before passing it on.
            owner.handleShellQrAppLoginResponse(owner.parseStatusCode(content), callback, content);
        } else {
            owner.retryCounter.increase();
            owner.shellQrAppLogin(callback, sessionId, channel);
        }
    }

    @Override
    public void onSuccess(final int statusCode, final String content) {
        super.onSuccess(statusCode, content);
        // Reset on success so that a later request gets the full retry budget.
        owner.retryCounter.reset();
        owner.handleShellQrAppLoginResponse(statusCode, callback, content);
    }
}
