/*
 * Handles the response of a relogin request whose user data comes back encrypted. A failure
 * resends relogin with the same dto until the owner's retry counter is at its maximum, then
 * reports -202. On success the error number is read from the outer body. The message and account
 * come from the userinfo field after it is decrypted with the encryptor this handler was given.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.ReloginDTO;
import com.baidu.sapi2.result.ReloginResult;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiDataEncryptor;

import org.json.JSONObject;

class ReloginHandler extends HttpResponseHandler {

    final SapiAccountClient owner;

    final ReloginResult result;

    final SapiCallback callback;

    /**
     * Decrypts the userinfo field of a successful response.
     */
    final SapiDataEncryptor encryptor;

    final ReloginDTO dto;

    ReloginHandler(final SapiAccountClient owner, final Looper mainLooper, final SapiCallback callback,
                          final ReloginResult result, final SapiDataEncryptor encryptor, final ReloginDTO dto) {
        super(mainLooper);
        this.owner = owner;
        this.callback = callback;
        this.result = result;
        this.encryptor = encryptor;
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
            owner.relogin(callback, dto);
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
        // The error number is taken from the outer body, not from the decrypted data.
        int errNo = owner.getErrorCode(content);
        result.setResultCode(errNo);
        try {
            JSONObject jsonObj = new JSONObject(content);
            // Decryption and parsing run before the switch. If they fail, even with error number
            // 0, onFailure fires and the result keeps that error number as its code.
            String encryptedDataStr = jsonObj.optString("userinfo");
            String dataStr = encryptor.decrypt(encryptedDataStr);
            JSONObject dataJson = new JSONObject(dataStr);
            result.setResultMsg(dataJson.optString("errmsg"));
            switch (errNo) {
                case 0:
                    // Only error number 0 builds a session, and it builds it from the decrypted
                    // JSON, not the outer body.
                    result.session = owner.parseAccount(dataJson);
                    callback.onSuccess(result);
                    break;
                default:
                    callback.onFailure(result);
                    break;
            }
        } catch (Exception e) {
            callback.onFailure(result);
            L.e(e);
        }
    }
}
