/*
 * Reports a finished scan with no result: running it calls onScanFinished(false) on the RadarView.
 */
package com.baidu.hao123life.app.view.search;

class RadarViewResetRunnable implements Runnable {


    final RadarView owner;

    /**
     * @param radarView
     */
    RadarViewResetRunnable(RadarView radarView) {
        owner = radarView;
    }

    public void run() {
        owner.onScanFinished(false);
    }
}
