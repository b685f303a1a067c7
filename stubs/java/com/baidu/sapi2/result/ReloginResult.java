// Stand-in for the sign-in SDK's result type of one request.
package com.baidu.sapi2.result;

import com.baidu.sapi2.SapiAccount;

public class ReloginResult extends SapiResult {

    public SapiAccount session;
}
