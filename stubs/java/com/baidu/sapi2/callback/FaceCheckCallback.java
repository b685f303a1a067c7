// Stand-in for the sign-in SDK's callback of one request.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.FaceCheckResult;

public interface FaceCheckCallback extends SapiCallback<FaceCheckResult> {

    void onNoRegistered(FaceCheckResult result);

    void onNeedVerify(FaceCheckResult result);

    void onBdussExpired(FaceCheckResult result);

    void onAccountTypeConflict(FaceCheckResult result);
}
