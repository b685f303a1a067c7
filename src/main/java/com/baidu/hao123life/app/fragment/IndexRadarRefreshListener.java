/*
 * Turns a radar pull trigger into message 2 on the fragment's handler.
 */
package com.baidu.hao123life.app.fragment;

import com.baidu.hao123life.widget.pulltorefresh.RadarListener;

class IndexRadarRefreshListener implements RadarListener {
    final IndexFragment fragment;

    IndexRadarRefreshListener(IndexFragment indexFragment) {
        fragment = indexFragment;
    }

    public void onTrigger() {
        // A zero delay still queues the message, so the radar sequence runs after the current
        // callback returns.
        fragment.handler.sendEmptyMessageDelayed(2, 0L);
    }
}
