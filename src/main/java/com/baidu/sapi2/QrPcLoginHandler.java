/*
 * Handles the response of a QR code PC login. A failure resends qrPcLogin with the same sign,
 * channel and token until the owner's retry counter is at its maximum, then reports -202. On
 * success the errno field of the body is stored as the result code and mapped to a callback. 0
 * fills the optional location fields and calls onSuccess. 2 and 160102 call onBdussExpired, 3
 * calls onIncompleteUser, and everything else calls onFailure.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.callback.QrPcLoginCallback;
import com.baidu.sapi2.result.QrPcLoginResult;
import com.baidu.sapi2.utils.L;

import org.json.JSONObject;

class QrPcLoginHandler extends HttpResponseHandler {

    final SapiAccountClient owner;

    final QrPcLoginResult result;

    final QrPcLoginCallback callback;

    final String sign;

    final String channel;

    final String token;

    QrPcLoginHandler(final SapiAccountClient owner, final Looper mainLooper, final QrPcLoginCallback callback,
                            final QrPcLoginResult result, final String sign, final String channel, final String token) {
        super(mainLooper);
        this.owner = owner;
        this.callback = callback;
        this.result = result;
        this.sign = sign;
        this.channel = channel;
        this.token = token;
    }

    @Override
    protected void onFailure(Throwable error, String content) {
        if (owner.retryCounter.isMaxReached()) {
            owner.retryCounter.reset();
            result.setResultCode(-202);
            callback.onFailure(result);
        } else {
            owner.retryCounter.increase();
            owner.qrPcLogin(callback, sign, channel, token);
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
            // A missing errno gives an empty string and parseInt throws, so the catch below calls
            // onFailure. The result code keeps whatever it held before this call.
            int errCode = Integer.parseInt(jsonObj.optString("errno"));
            result.setResultCode(errCode);
            switch (result.getResultCode()) {
                case 0:
                    JSONObject localObj = jsonObj.optJSONObject("local");
                    if (localObj != null) {
                        result.country = localObj.optString("country");
                        // The province is read from the response's provice field.
                        result.province = localObj.optString("provice");
                        result.city = localObj.optString("city");
                    }
                    callback.onSuccess(result);
                    break;
                // Two distinct codes, 2 and 160102, lead to the same expired-login callback.
                case 2:
                case 160102:
                    callback.onBdussExpired(result);
                    break;
                case 3:
                    callback.onIncompleteUser(result);
                    break;
                default:
                    callback.onFailure(result);
                    break;
            }

        } catch (Throwable e) {
            callback.onFailure(result);
            L.e(e);
        }
    }
}
