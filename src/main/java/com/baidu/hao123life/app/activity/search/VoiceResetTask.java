package com.baidu.hao123life.app.activity.search;

import android.view.View;

/**
 * Puts the voice view back to idle after the session ends, then calls openResult.
 */
class VoiceResetTask implements Runnable
{
    final VoiceHandler handler;
    
    VoiceResetTask(final VoiceHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void run() {
        this.handler.activity.rotateView.setVisibility(View.GONE);
        this.handler.activity.rippleView.resetRipple();
        this.handler.activity.openResult();
    }
}
