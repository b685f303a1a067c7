// Stand-in for the sign-in SDK's listener that hears how a web login ended.
package com.baidu.sapi2.shell.listener;

public abstract class AuthorizationListener {

    public abstract void onSuccess();

    public abstract void onFailed(int errorCode, String error);
}
