// Stand-in for the sign-in SDK's result type of one request.
package com.baidu.sapi2.result;

public class FaceCheckResult extends SapiResult {

    public String faceId;

    public String uid;

    public String authId;

    public String authToken;

    public boolean hasFace;

    public boolean isTrusted;
}
