/*
 * Timer task that posts 256 for a forward sweep or 258 for a reversed one to RadarView's handler
 * on each run, moving the work from the timer thread to the handler's thread.
 */
package com.baidu.hao123life.app.view.search;

import android.os.Message;

import java.util.TimerTask;

class RadarViewBlinkTask extends TimerTask {

    final RadarView owner;

    final boolean reversed;

    /**
     * @param radarView
     * @param reversed
     */
    RadarViewBlinkTask(RadarView radarView, boolean reversed) {
        this.owner = radarView;
        this.reversed = reversed;
    }

    public void run() {
        Message msg = owner.handler.obtainMessage();
        if (!reversed) {
            msg.what = 256;
        } else {
            msg.what = 258;
        }
        owner.handler.sendMessage(msg);
    }
}
