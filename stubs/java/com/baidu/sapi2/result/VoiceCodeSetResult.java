// Stand-in for the sign-in SDK's result type of one request.
package com.baidu.sapi2.result;

public class VoiceCodeSetResult extends SapiResult {
}
