/*
 * Drives a voice search session from press-and-hold input on VoiceSearchActivity. onInputStart
 * starts the ripple, the tips and recognition. onInputEnd stops listening and shows rotateView.
 * onSearchClick does the same stop, and also marks the activity as waiting and sends message 1 to
 * resultHandler. The activity's speechEnded and isWaitingResult flags record where the session
 * stands, and speechEnded keeps the stop steps from running twice.
 */
package com.baidu.hao123life.app.activity.search;

import android.os.Message;
import android.view.View;

import com.baidu.hao123life.R;
import com.baidu.hao123life.external.kpi.KPIUtils;

class VoiceControlListener implements com.baidu.hao123life.app.view.search.SearchBarListener
{
    final VoiceSearchActivity activity;
    
    VoiceControlListener(final VoiceSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onInputStart() {
        // While rotateView still shows, a press only hides it and
        // resets the ripple; no recognition starts.
        if (this.activity.rotateView.getVisibility() == View.VISIBLE) {
            this.activity.rotateView.setVisibility(View.GONE);
            this.activity.rippleView.resetRipple();
        }
        else {
            this.activity.speechEnded = false;
            // getIsStartRipple blocks a second start while a ripple is running, so a repeated
            // input start does not call startVoiceRecognition again.
            if (!this.activity.rippleView.getIsStartRipple()) {
                this.activity.rippleView.startRipple();
                this.activity.showTips();
                final int startCode = this.activity.voiceClient.startVoiceRecognition(this.activity.recognizerListener, this.activity.voiceConfig);
                // A nonzero code means recognition did not start. The error text shows the code,
                // the session is marked ended, the tips are hidden and HideVoiceViewTask resets
                // the views 200 ms later.
                if (startCode != 0) {
                    this.activity.resultText.setText(this.activity.getString(R.string.error_start, new Object[] { startCode }));
                    this.activity.speechEnded = true;
                    this.activity.rippleView.stopRipple();
                    this.activity.voiceClient.speakFinish();
                    this.activity.rotateView.setVisibility(View.VISIBLE);
                    this.activity.resultHandler.postDelayed(new HideVoiceViewTask(this), 200L);
                    this.activity.hideTips();
                }
            }
        }
    }
    
    @Override
    public void onInputEnd() {
        if (!this.activity.speechEnded) {
            this.activity.rippleView.setIsTips(true);
            this.activity.rippleView.stopRipple();
            this.activity.voiceClient.speakFinish();
            this.activity.rotateView.setVisibility(View.VISIBLE);
        }
        // These flags are set even when the stop was skipped, so a later onInputEnd or
        // onSearchClick finds the session already ended.
        this.activity.speechEnded = true;
        this.activity.isWaitingResult = false;
    }
    
    @Override
    public void onSearchClick() {
        if (!this.activity.speechEnded) {
            this.activity.rippleView.stopRipple();
            this.activity.voiceClient.speakFinish();
            this.activity.rotateView.setVisibility(View.VISIBLE);
        }
        this.activity.speechEnded = true;
        this.activity.isWaitingResult = true;
        final Message msg = Message.obtain();
        // VoiceHandler acts on what=1 only once resultReady and speechEnded are both true.
        msg.what = 1;
        this.activity.resultHandler.sendMessage(msg);
        KPIUtils.statOnEvent(this.activity, "voice_push");
    }
}
