/*
 * Handles the response of a voice login for an account and secret, forwarding start and finish to
 * the callback. A failure resends voiceLogin with the same account and secret until the owner's
 * retry counter reaches its maximum, then reports -202. Parsing and dispatch of a successful body
 * are left to the owner's handleVoiceLoginResponse, so this handler sets no result fields on
 * success.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.callback.VoiceLoginCallback;
import com.baidu.sapi2.result.VoiceLoginResult;

class VoiceLoginHandler extends HttpResponseHandler {

    final SapiAccountClient owner;

    final VoiceLoginResult result;

    final VoiceLoginCallback callback;

    /**
     * Kept only so that a failed login can be resent with the same credentials.
     */
    final String account;

    final String secret;

    VoiceLoginHandler(final SapiAccountClient owner, final Looper mainLooper, final VoiceLoginCallback callback,
                              final VoiceLoginResult result, final String account, final String secret) {
        super(mainLooper);
        this.owner = owner;
        this.callback = callback;
        this.result = result;
        this.account = account;
        this.secret = secret;
    }

    @Override
    protected void onFailure(Throwable error, String content) {
        if (owner.retryCounter.isMaxReached()) {
            owner.retryCounter.reset();
            result.setResultCode(-202);
            callback.onFailure(result);
        } else {
            owner.retryCounter.increase();
            owner.voiceLogin(callback, account, secret);
        }
    }

    @Override
    protected void onFinish() {
        callback.onFinish();
    }

    @Override
    protected void onStart() {
        callback.onStart();
    }

    @Override
    protected void onSuccess(int statusCode, String content) {
        owner.retryCounter.reset();
        // The counter is reset before the owner parses the body, so the reset happens even if that
        // handling fails.
        owner.handleVoiceLoginResponse(callback, content);
    }
}
