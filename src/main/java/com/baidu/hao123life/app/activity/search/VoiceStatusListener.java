/*
 * Receives recognizer callbacks and updates the state of VoiceSearchActivity. Status 0 sets
 * isRecording and schedules volumeRunnable after 100 ms. Status 10 passes data to
 * handleRecognitionResults. Status 5 does the same and also clears isRecording. Status 0xF000
 * clears isRecording. Any error posts a message, stops the ripple and ends the session.
 */
package com.baidu.hao123life.app.activity.search;

import com.baidu.hao123life.R;
import com.baidu.voicerecognition.android.VoiceRecognitionClient;

class VoiceStatusListener implements VoiceRecognitionClient.VoiceClientStatusChangeListener
{
    final VoiceSearchActivity activity;
    
    VoiceStatusListener(final VoiceSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClientStatusChange(final int status, final Object data) {
        switch (status) {
            case 0: {
                this.activity.isRecording = true;
                // Removing first keeps only one volumeRunnable pending if status 0 arrives again.
                this.activity.resultHandler.removeCallbacks(this.activity.volumeRunnable);
                this.activity.resultHandler.postDelayed(this.activity.volumeRunnable, 100L);
                break;
            }
            case 0xF000: {
                this.activity.isRecording = false;
                break;
            }
            case 10: {
                this.activity.handleRecognitionResults(data);
                break;
            }
            case 5: {
                this.activity.handleRecognitionResults(data);
                this.activity.isRecording = false;
                break;
            }
        }
    }
    
    @Override
    public void onError(final int errorType, final int errorCode) {
        // Error code 131074 posts the empty-result tip only while isWaitingResult is set, as
        // onSearchClick does. Any other code always posts the generic error text.
        if (errorCode == 131074) {
            if (this.activity.isWaitingResult) {
                this.activity.postResult(this.activity.getString(R.string.voice_search_empty_tips));
            }
        }
        else {
            this.activity.postResult(this.activity.getString(R.string.error_occur));
        }
        this.activity.rippleView.stopRipple();
        this.activity.voiceClient.speakFinish();
        this.activity.speechEnded = true;
        // With resultReady false, a message 1 still pending in VoiceHandler will not finish the
        // session.
        this.activity.resultReady = false;
        this.activity.isRecording = false;
        this.activity.resultHandler.postDelayed(new VoiceStopRunnable(this), 200L);
    }
    
    @Override
    public void onNetworkStatusChange(final int status, final Object data) {
    }
}
