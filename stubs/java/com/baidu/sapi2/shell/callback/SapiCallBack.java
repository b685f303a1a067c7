// Stand-in for the sign-in SDK's shell callback: hears whether a shell request succeeded.
package com.baidu.sapi2.shell.callback;

public interface SapiCallBack {

    void onSuccess();

    void onFailed(int errorCode, String error);
}
