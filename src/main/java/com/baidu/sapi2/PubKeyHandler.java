/*
 * Fetches the server's public key info and stores it in the device key store. No callback is
 * involved, so the caller is not told about success or failure. A failed fetch is retried through
 * the owner until the shared retry counter reaches its maximum. After that the counter is reset
 * and nothing else happens.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.utils.L;

import org.json.JSONObject;

class PubKeyHandler extends HttpResponseHandler {

    PubKeyHandler(final SapiAccountClient owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    final SapiAccountClient owner;

    @Override
    protected void onFailure(Throwable error, String content) {
        if (owner.retryCounter.isMaxReached()) {
            owner.retryCounter.reset();
        } else {
            owner.retryCounter.increase();
            owner.fetchPubKey();
        }
    }

    @Override
    protected void onSuccess(int statusCode, String content) {
        owner.retryCounter.reset();
        int errNo = owner.getErrorCode(content);
        switch (errNo) {
            case 0:
                try {
                    // Only sn, seed and pubkey are copied into a new JSON object, so other
                    // response fields are not stored. Missing fields become empty strings through
                    // optString. Any exception is only logged.
                    JSONObject jsonObj = new JSONObject(content);
                    JSONObject json = new JSONObject();
                    json.put("sn", jsonObj.optString("sn"));
                    json.put("seed", jsonObj.optString("seed"));
                    json.put("pubkey", jsonObj.optString("pubkey"));
                    DeviceKeyStore.getInstance(owner.config.context).setPubKeyInfo(json.toString());
                } catch (Exception e) {
                    L.e(e);
                }
                break;
            default:
                break;
        }
    }
}
