/*
 * Handles the close button of VoiceSearchActivity: it finishes the activity, applies the bottom-in
 * and bottom-out animations, then logs a voice_close event.
 */
package com.baidu.hao123life.app.activity.search;

import android.view.View;

import com.baidu.hao123life.R;
import com.baidu.hao123life.external.kpi.KPIUtils;

class VoiceCloseListener implements View.OnClickListener
{
    final VoiceSearchActivity activity;
    
    VoiceCloseListener(final VoiceSearchActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.finish();
        // This call comes after finish so that the animations apply to the closing transition.
        this.activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
        KPIUtils.statOnEvent(this.activity, "voice_close");
    }
}
