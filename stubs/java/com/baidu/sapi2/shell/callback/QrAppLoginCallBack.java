// Stand-in for the sign-in SDK's shell callback of one request.
package com.baidu.sapi2.shell.callback;

public interface QrAppLoginCallBack extends SapiCallBack {
}
