// Stand-in for the client update SDK's update description.
package com.baidu.clientupdate.appinfo;

import java.io.Serializable;

public class ClientUpdateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** "1" when a newer version exists. */
    public String mStatus;

    public String mVername;

    public String mChangelog;

    public String mDownurl;

    @Override
    public String toString() {
        return "ClientUpdateInfo{status=" + mStatus + ", vername=" + mVername + ", changelog=" + mChangelog
                + ", downurl=" + mDownurl + "}";
    }
}
