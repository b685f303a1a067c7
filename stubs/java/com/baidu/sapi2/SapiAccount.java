// Stand-in for the sign-in SDK's account: one signed-in user.
package com.baidu.sapi2;

public class SapiAccount {

    public String uid;

    public String bduss;

    public String displayname;

    public String portrait;

    public String phone;

    public String email;
}
