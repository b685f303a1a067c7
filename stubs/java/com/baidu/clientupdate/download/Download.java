// Stand-in for the client update SDK's download record, sent with the download broadcasts.
package com.baidu.clientupdate.download;

import java.io.Serializable;

public class Download implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The package name of the app that started the download. */
    public String mSourceKey;

    private final DownloadState state;

    public Download(String sourceKey, DownloadState state) {
        mSourceKey = sourceKey;
        this.state = state;
    }

    public DownloadState getState() {
        return state;
    }
}
