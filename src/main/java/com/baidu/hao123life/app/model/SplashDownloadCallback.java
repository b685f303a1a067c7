/*
 * Download callback for the splash image that holds its SplashCallback and ignores progress and
 * status updates, so this class reacts to nothing during the download.
 */
package com.baidu.hao123life.app.model;

import com.bralaren.framework.service.IDownloadCallBack;

class SplashDownloadCallback extends IDownloadCallBack.Stub {

    final SplashCallback owner;

    SplashDownloadCallback(SplashCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadProgress(long progress, long total) { }

    @Override
    public void onStatusChanged(int status) { }
}
