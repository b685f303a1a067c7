/*
 * Handles the about row in settings. It opens AboutActivity from SetActivity with an explicit
 * intent, then logs a setting_info event after the start request.
 */
package com.baidu.hao123life.app.activity.set;

import android.content.Intent;
import android.view.View;

import com.baidu.hao123life.external.kpi.KPIUtils;

class AboutClickListener implements View.OnClickListener
{
    final SetActivity activity;
    
    AboutClickListener(final SetActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.startActivity(new Intent(this.activity, AboutActivity.class));
        KPIUtils.statOnEvent(this.activity, "setting_info");
    }
}
