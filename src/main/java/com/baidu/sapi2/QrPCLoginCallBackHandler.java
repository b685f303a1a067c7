/*
 * Drives the shell QR PC login request. A failure resends it through the owner with the same
 * channel, appId, timestamp, nonce and sign until the shared retry counter reaches its maximum.
 * The final response, failed or successful, goes to the owner's handleShellQrPcLoginResponse,
 * which takes no status code. Base-class handling runs before the retry logic.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.shell.callback.QrPCLoginCallBack;

class QrPCLoginCallBackHandler extends HttpResponseHandler {

    final QrPCLoginCallBack callback;

    final SapiAccountClient owner;

    final String channel;

    final String appId;

    final String timestamp;

    final String nonce;

    final String sign;

    QrPCLoginCallBackHandler(final SapiAccountClient owner, final Looper mainLooper, final QrPCLoginCallBack callback,
                                    final String channel, final String appId,
                                    final String timestamp, final String nonce, final String sign) {
        super(mainLooper);
        this.owner = owner;
        this.callback = callback;
        this.channel = channel;
        this.appId = appId;
        this.timestamp = timestamp;
        this.nonce = nonce;
        this.sign = sign;
    }

    @Override
    public void onFailure(final Throwable error, final String content) {
        super.onFailure(error, content);
        if (owner.retryCounter.isMaxReached()) {
            owner.retryCounter.reset();
            owner.handleShellQrPcLoginResponse(callback, content);
        } else {
            owner.retryCounter.increase();
            // The stored timestamp, nonce and sign are resent unchanged on every retry.
            owner.shellQrPcLogin(callback, channel, appId, timestamp, nonce, sign);
        }
    }

    @Override
    public void onSuccess(final int statusCode, final String content) {
        super.onSuccess(statusCode, content);
        // Reset before handling so that the next request starts with a fresh retry count.
        owner.retryCounter.reset();
        owner.handleShellQrPcLoginResponse(callback, content);
    }
}
