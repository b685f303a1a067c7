/*
 * Handles the response of a voice verification request and forwards start and finish to the
 * callback. A failure resends verifyVoice with the same dto until the owner's retry counter is at
 * its maximum, then resets it and reports -202. On success the owner reads the error number from
 * the raw body. 0 calls onSuccess. Any other value copies errmsg into the result and calls
 * onFailure.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.callback.VoiceVerifyCallback;
import com.baidu.sapi2.dto.VoiceVerifyDTO;
import com.baidu.sapi2.result.VoiceVerifyResult;

import org.json.JSONException;
import org.json.JSONObject;

class VoiceVerifyHandler extends HttpResponseHandler {

    final SapiAccountClient owner;

    final VoiceVerifyResult result;

    final VoiceVerifyCallback callback;

    final VoiceVerifyDTO dto;

    VoiceVerifyHandler(final SapiAccountClient owner, final Looper mainLooper, final VoiceVerifyCallback callback,
                             final VoiceVerifyResult result, final VoiceVerifyDTO dto) {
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
            owner.verifyVoice(callback, dto);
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
        // The code is set before parsing, and a parse failure below replaces it with -202.
        int errNo = owner.getErrorCode(content);
        result.setResultCode(errNo);
        try {
            JSONObject jsonObj = new JSONObject(content);
            switch (errNo) {
                case 0:
                    callback.onSuccess(result);
                    break;
                default:
                    // Unlike the other voice handlers, no code here is treated as an expired
                    // login, so error number 1 is a plain failure.
                    result.setResultMsg(jsonObj.optString("errmsg"));
                    callback.onFailure(result);
                    break;
            }

        } catch (JSONException e) {
            result.setResultCode(-202);
            callback.onFailure(result);
        }
    }
}
