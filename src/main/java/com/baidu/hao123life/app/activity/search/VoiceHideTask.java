package com.baidu.hao123life.app.activity.search;

import android.view.View;

/**
 * Same reset as VoiceResetTask, but it holds the activity directly: hide rotateView, reset the
 * ripple, call openResult.
 */
class VoiceHideTask implements Runnable
{
    final VoiceSearchActivity activity;
    
    VoiceHideTask(final VoiceSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.rotateView.setVisibility(View.GONE);
        this.activity.rippleView.resetRipple();
        this.activity.openResult();
    }
}
