// Stand-in for the cloud SDK's error type, handed to IBaiduListener.onError.
package com.baidu.cloudsdk;

public class BaiduException extends Exception {

    private static final long serialVersionUID = 1L;

    public BaiduException(String message) {
        super(message);
    }
}
