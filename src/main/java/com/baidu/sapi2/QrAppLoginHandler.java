/*
 * Handles the response of a QR code app login and saves the returned account on success. A failure
 * resends qrAppLogin with the same sign and channel until the owner's retry counter is at its
 * maximum, then reports -202. On success the errno field is parsed from the body itself. Errno 0
 * fills the location fields, parses and saves the account, and then calls onSuccess. Any other
 * value calls onFailure.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.QrAppLoginResult;
import com.baidu.sapi2.share.AccountShareManager;
import com.baidu.sapi2.utils.L;

import org.json.JSONObject;

class QrAppLoginHandler extends HttpResponseHandler {

    final SapiAccountClient owner;

    final QrAppLoginResult result;

    final SapiCallback callback;

    final String qrSign;

    final String channel;

    QrAppLoginHandler(final SapiAccountClient owner, final Looper mainLooper, final SapiCallback callback,
                             final QrAppLoginResult result, final String qrSign, final String channel) {
        super(mainLooper);
        this.owner = owner;
        this.callback = callback;
        this.result = result;
        this.qrSign = qrSign;
        this.channel = channel;
    }

    @Override
    protected void onFailure(Throwable error, String content) {
        if (owner.retryCounter.isMaxReached()) {
            owner.retryCounter.reset();
            result.setResultCode(-202);
            callback.onFailure(result);
        } else {
            owner.retryCounter.increase();
            owner.qrAppLogin(callback, qrSign, channel);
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
            // optString returns an empty string for a missing errno, and parseInt then throws. The
            // Throwable catch turns that into onFailure without setting a result code.
            int errCode = Integer.parseInt(jsonObj.optString("errno"));
            result.setResultCode(errCode);
            switch (errCode) {
                case 0:
                    // The location block is optional, and without it the country, province and
                    // city fields stay as they were.
                    JSONObject localObj = jsonObj.optJSONObject("local");
                    if (localObj != null) {
                        result.country = localObj.optString("country");
                        // The province is read from the response's provice field.
                        result.province = localObj.optString("provice");
                        result.city = localObj.optString("city");
                    }
                    // The account is parsed and saved before onSuccess runs, so saving is done by
                    // the time the callback is called.
                    SapiAccount session = owner.parseAccount(jsonObj);
                    // 保存登录态
                    AccountShareManager.getInstance().saveAccount(session);
                    callback.onSuccess(result);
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
