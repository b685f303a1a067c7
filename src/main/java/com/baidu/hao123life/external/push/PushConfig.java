// Stand-in for the push service, which can't be had here: it only notes whether push is on.
package com.baidu.hao123life.external.push;

import android.content.Context;

import com.bralaren.framework.utils.LogUtils;

public class PushConfig {

    private static final String TAG = "PushConfig";

    /**
     * Only writes an info log under the PushConfig tag; nothing else changes.
     */
    public static void openPush(Context context) {
        LogUtils.info(TAG, "push on");
    }

    /**
     * Logs the off state the same way; calling it twice just logs twice.
     */
    public static void closePush(Context context) {
        LogUtils.info(TAG, "push off");
    }
}
