/*
 * Handles the HTTP response of a face check request, filling a FaceCheckResult from the server's
 * JSON and choosing one callback branch. A failed request is resent through the owning client with
 * the same callback and dto until the client's retry counter reports its maximum. At that point
 * the counter is reset, the result gets code -202 and onFailure fires. A successful response
 * resets the counter and reads the error number through the owner. It then branches to an
 * unregistered face, a trusted device, a device that needs verification, an expired login, an
 * account type conflict or a plain failure.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.callback.FaceCheckCallback;
import com.baidu.sapi2.dto.FaceCheckDTO;
import com.baidu.sapi2.result.FaceCheckResult;
import com.baidu.sapi2.utils.SapiDataEncryptor;

import org.json.JSONException;
import org.json.JSONObject;

class FaceCheckHandler extends HttpResponseHandler {

    /**
     * The retry counter lives on this client rather than on the handler, and every handler in this
     * package reads and changes the same counter through it.
     */
    final SapiAccountClient owner;

    final FaceCheckResult result;

    final FaceCheckCallback callback;

    /**
     * Kept only so that a failed request can be resent unchanged.
     */
    final FaceCheckDTO dto;

    FaceCheckHandler(final SapiAccountClient owner, final Looper mainLooper, final FaceCheckCallback callback,
                            final FaceCheckResult result, final FaceCheckDTO dto) {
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
            owner.checkFace(callback, dto);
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
        // The owner takes the error number from the raw body, so it is already on the result
        // before the JSON parse below. If that parse throws, the catch overwrites it with -202.
        int errNo = owner.getErrorCode(content);
        result.setResultCode(errNo);
        try {
            JSONObject jsonObj = new JSONObject(content);
            switch (errNo) {
                case 0:
                    // The face id is decrypted with a fixed key to get the uid.
                    result.faceId = jsonObj.optString("faceid");
                    result.uid = SapiDataEncryptor.decryptWithKey(result.faceId,"FACE_UID_KEY_PLACEHOLDER");
                    // Only hasface equal to 1 counts as having a face. A missing field reads as 0
                    // through optInt and routes to onNoRegistered.
                    result.hasFace = !(jsonObj.optInt("hasface") != 1);
                    if (!result.hasFace) {
                        callback.onNoRegistered(result);
                    } else {
                        // Any nonzero isTrusted counts as trusted, not only 1. A missing field
                        // reads as 0, so the authtoken is taken and onNeedVerify fires.
                        result.isTrusted = !(jsonObj.optInt("isTrusted") == 0);
                        if (result.isTrusted) {
                            result.authId = jsonObj.optString("authsid");
                            callback.onSuccess(result);
                        } else {
                            result.authToken = jsonObj.optString("authtoken");
                            callback.onNeedVerify(result);
                        }
                    }
                    break;
                case 1:
                    // 请重新登录
                    callback.onBdussExpired(result);
                    break;
                case 3:
                    callback.onAccountTypeConflict(result);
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
