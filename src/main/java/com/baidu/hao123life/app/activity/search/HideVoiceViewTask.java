/*
 * Runnable that hides the activity's rotateView and resets the ripple after a failed recognition
 * start, reaching the activity through the VoiceControlListener it holds.
 */
package com.baidu.hao123life.app.activity.search;

import android.view.View;

class HideVoiceViewTask implements Runnable
{
    final VoiceControlListener listener;
    
    HideVoiceViewTask(final VoiceControlListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.listener.activity.rotateView.setVisibility(View.GONE);
        this.listener.activity.rippleView.resetRipple();
    }
}
