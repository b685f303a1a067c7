// Stand-in for the sign-in SDK's result type of one request.
package com.baidu.sapi2.result;

public class QrAppLoginResult extends SapiResult {

    public String country;

    public String province;

    public String city;
}
