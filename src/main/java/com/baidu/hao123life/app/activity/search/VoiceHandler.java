/*
 * Handler for VoiceSearchActivity messages. Message 0 is handed to showResult. Message 1 finishes
 * the session only when resultReady and speechEnded are both set.
 */
package com.baidu.hao123life.app.activity.search;

import android.os.Handler;
import android.os.Message;

class VoiceHandler extends Handler
{
    final VoiceSearchActivity activity;
    
    VoiceHandler(final VoiceSearchActivity activity) {
        super();
        this.activity = activity;
    }
    
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0: {
                this.activity.showResult(message);
                break;
            }
            case 1: {
                // If either flag is still false, message 1 is dropped. Otherwise the ripple stops,
                // and VoiceResetTask resets the views and calls openResult 500 ms later.
                if (this.activity.resultReady && this.activity.speechEnded) {
                    this.activity.rippleView.stopRipple();
                    this.activity.voiceClient.speakFinish();
                    this.activity.resultHandler.postDelayed(new VoiceResetTask(this), 500L);
                    break;
                }
                break;
            }
        }
    }
}
