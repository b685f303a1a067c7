/*
 * Handler subclass holding RadarActivity; handleMessage adds nothing, so the activity uses it to
 * post RadarShowRunnable.
 */
package com.baidu.hao123life.app.activity.search;

import android.os.Handler;
import android.os.Message;

class RadarHandler extends Handler {
    final RadarActivity activity;

    RadarHandler(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
