// Stand-in for the cloud SDK's HTTP response handler: delivers one answer to the overridden callbacks.
package com.baidu.cloudsdk.common.http;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the outcome of one request on the given looper's thread: onStart, then onSuccess or
 * onFailure, then onFinish. Subclasses override only the callbacks they need.
 */
public class HttpResponseHandler {

    private final Handler handler;

    public HttpResponseHandler(Looper looper) {
        handler = new Handler(looper);
    }

    protected void onStart() {
    }

    protected void onFinish() {
    }

    protected void onSuccess(int statusCode, String content) {
    }

    protected void onFailure(Throwable error, String content) {
    }

    /**
     * Posts one answer to the callbacks on the looper's thread; a non-null error makes it a failure.
     */
    public void sendResponse(final int statusCode, final String content, final Throwable error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onStart();
                if (error == null) {
                    onSuccess(statusCode, content);
                } else {
                    onFailure(error, content);
                }
                onFinish();
            }
        });
    }
}
