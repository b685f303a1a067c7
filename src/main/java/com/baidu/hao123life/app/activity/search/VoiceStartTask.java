/*
 * Runnable that only calls showTips on the VoiceSearchActivity it holds.
 */
package com.baidu.hao123life.app.activity.search;

class VoiceStartTask implements Runnable
{
    final VoiceSearchActivity activity;
    
    VoiceStartTask(final VoiceSearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.showTips();
    }
}
