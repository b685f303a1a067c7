// Stand-in for the sign-in SDK's callback of one request.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.VoiceVerifyResult;

public interface VoiceVerifyCallback extends SapiCallback<VoiceVerifyResult> {
}
