/*
 * Handles the response of a request that sets the voice switch and forwards start and finish to
 * the callback. A failure resends setVoiceSwitch with the same dto until the owner's retry counter
 * is at its maximum, then resets it and reports -202. On success the body's errno picks the
 * branch. 0 calls onSuccess, 1 calls onBdussExpired, and any other value calls onFailure without a
 * message.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.callback.VoiceSwitchSetCallback;
import com.baidu.sapi2.dto.VoiceSwitchSetDTO;
import com.baidu.sapi2.result.VoiceSwitchSetResult;

import org.json.JSONObject;

class VoiceSwitchSetHandler extends HttpResponseHandler {

    final SapiAccountClient owner;

    final VoiceSwitchSetResult result;

    final VoiceSwitchSetCallback callback;

    final VoiceSwitchSetDTO dto;

    VoiceSwitchSetHandler(final SapiAccountClient owner, final Looper mainLooper, final VoiceSwitchSetCallback callback,
                                 final VoiceSwitchSetResult result, final VoiceSwitchSetDTO dto) {
        super(mainLooper);
        this.owner = owner;
        this.callback = callback;
        this.result = result;
        this.dto = dto;
    }

    @Override
    protected void onFailure(Throwable error, String content) {
        if (owner.retryCounter.isMaxReached()) {
            owner.retryCounter.reset();
            result.setResultCode(-202);
            callback.onFailure(result);
        } else {
            owner.retryCounter.increase();
            owner.setVoiceSwitch(callback, dto);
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
        try {
            JSONObject jsonObj = new JSONObject(content);
            // A missing or non-numeric errno makes parseInt throw. The catch then reports -202 in
            // place of the server's code.
            int errno = Integer.parseInt(jsonObj.optString("errno"));
            result.setResultCode(errno);
            if (errno == 0) {
                callback.onSuccess(result);
            } else if (1 == errno) {
                callback.onBdussExpired(result);
            } else {
                callback.onFailure(result);
            }
        } catch (Exception e) {
            result.setResultCode(-202);
            callback.onFailure(result);
        }
    }
}
