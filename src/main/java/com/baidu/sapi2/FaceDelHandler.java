/*
 * Handles the HTTP response of a face deletion request and forwards start and finish to the
 * callback. A failure resends the delete through the owner with the same dto until the owner's
 * retry counter is at its maximum, then resets it and reports -202. A success resets the counter
 * and maps the server error number. 0 goes to onSuccess and 1 to onBdussExpired. Anything else
 * goes to onFailure with the server's errmsg.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.callback.FaceDelCallback;
import com.baidu.sapi2.dto.FaceDelDTO;
import com.baidu.sapi2.result.FaceDelResult;

import org.json.JSONException;
import org.json.JSONObject;

class FaceDelHandler extends HttpResponseHandler {

    final SapiAccountClient owner;

    final FaceDelResult result;

    final FaceDelCallback callback;

    final FaceDelDTO dto;

    FaceDelHandler(final SapiAccountClient owner, final Looper mainLooper, final FaceDelCallback callback,
                          final FaceDelResult result, final FaceDelDTO dto) {
        super(mainLooper);
        this.owner = owner;
        this.callback = callback;
        this.result = result;
        this.dto = dto;
    }

    @Override
    protected void onFailure(Throwable error, String content) {
        // Resetting before reporting gives the next request a fresh retry budget.
        if (owner.retryCounter.isMaxReached()) {
            owner.retryCounter.reset();
            result.setResultCode(-202);
            callback.onFailure(result);
        } else {
            owner.retryCounter.increase();
            owner.deleteFace(callback, dto);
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
        int errNo = owner.getErrorCode(content);
        result.setResultCode(errNo);
        try {
            // The body is parsed before the switch. A body that is not JSON therefore ends in the
            // -202 branch even when the owner read an error number of 0.
            JSONObject jsonObj = new JSONObject(content);
            switch (errNo) {
                case 0:
                    callback.onSuccess(result);
                    break;
                case 1:
                    // 请重新登录
                    callback.onBdussExpired(result);
                    break;
                default:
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
