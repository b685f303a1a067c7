package com.baidu.hao123life.app.activity.set;

import android.view.View;

import com.baidu.hao123life.external.kpi.KPIUtils;
import com.baidu.hao123life.external.update.UpdateUtils;

class UpdateClickListener implements View.OnClickListener
{
    final SetActivity activity;
    
    UpdateClickListener(final SetActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The badge is hidden on any tap. A known new version shows the dialog once
     * and clears the flag; otherwise an update check runs.
     */
    public void onClick(final View view) {
        this.activity.newVersionBadge.setVisibility(View.INVISIBLE);
        if (UpdateUtils.haveNewVersion) {
            UpdateUtils.showUpdateDialog(this.activity, true);
            UpdateUtils.haveNewVersion = false;
        }
        else {
            UpdateUtils.checkUpdateByLC(this.activity, true);
        }
        KPIUtils.statOnEvent(this.activity, "setting_update");
    }
}
