// Stand-in for the sign-in SDK's callback of one request.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.VoiceSwitchSetResult;

public interface VoiceSwitchSetCallback extends SapiCallback<VoiceSwitchSetResult> {

    void onBdussExpired(VoiceSwitchSetResult result);
}
