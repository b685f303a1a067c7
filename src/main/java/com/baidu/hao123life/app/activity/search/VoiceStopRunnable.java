/*
 * Resets the voice screen's recording visuals by hiding the rotating indicator and restoring the
 * ripple view's image, reaching the activity through the VoiceStatusListener passed in.
 */
package com.baidu.hao123life.app.activity.search;

import android.view.View;

class VoiceStopRunnable implements Runnable {

    final VoiceStatusListener recognizer;

    VoiceStopRunnable(VoiceStatusListener recognizer) {
        this.recognizer = recognizer;
    }

    @Override
    public void run() {
        recognizer.activity.rotateView.setVisibility(View.GONE);
        recognizer.activity.rippleView.restoreImage();
    }
}
