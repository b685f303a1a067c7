// Stand-in for the sign-in SDK's result base: the code and message every result carries.
package com.baidu.sapi2.result;

public class SapiResult {

    private int resultCode;

    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
