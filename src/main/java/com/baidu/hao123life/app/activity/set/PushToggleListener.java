/*
 * Handles the push toggle. It stores the toggle's checked state in AppPreferences, then opens or
 * closes push through PushConfig to match. Only the turn-off path logs an event, setting_push_off.
 */
package com.baidu.hao123life.app.activity.set;

import android.view.View;

import com.baidu.hao123life.external.kpi.KPIUtils;
import com.baidu.hao123life.external.push.PushConfig;
import com.baidu.hao123life.preference.AppPreferences;

class PushToggleListener implements View.OnClickListener
{
    final SetActivity activity;
    
    PushToggleListener(final SetActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        // A ToggleButton flips its state before the click listener runs, so isChecked is already
        // the new state.
        AppPreferences.setPushEnabled(this.activity.pushToggle.isChecked());
        if (this.activity.pushToggle.isChecked()) {
            PushConfig.openPush(this.activity);
        }
        else {
            KPIUtils.statOnEvent(this.activity, "setting_push_off");
            PushConfig.closePush(this.activity);
        }
    }
}
