// Stand-in for the sign-in SDK's callback of one request.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.QrPcLoginResult;

public interface QrPcLoginCallback extends SapiCallback<QrPcLoginResult> {

    void onBdussExpired(QrPcLoginResult result);

    void onIncompleteUser(QrPcLoginResult result);
}
