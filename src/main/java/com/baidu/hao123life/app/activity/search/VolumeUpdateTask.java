package com.baidu.hao123life.app.activity.search;

/**
 * While isRecording is true, passes the current dB level to the ripple and posts volumeRunnable
 * again 100 ms later. It stops once recording ends.
 */
class VolumeUpdateTask implements Runnable
{
    final VoiceSearchActivity activity;
    
    VolumeUpdateTask(final VoiceSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (this.activity.isRecording) {
            final long currentDBLevelMeter = this.activity.voiceClient.getCurrentDBLevelMeter();
            this.activity.rippleView.setVolumnLevel((int)currentDBLevelMeter);
            // Removing before posting keeps at most one volumeRunnable pending.
            this.activity.resultHandler.removeCallbacks(this.activity.volumeRunnable);
            this.activity.resultHandler.postDelayed(this.activity.volumeRunnable, 100L);
        }
    }
}
