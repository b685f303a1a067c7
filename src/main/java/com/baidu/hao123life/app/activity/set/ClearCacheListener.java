/*
 * Handles the clear-cache row. It asks SetActivity to clearCache, which ignores repeat taps while
 * a clear runs, and logs setting_clear on every tap.
 */
package com.baidu.hao123life.app.activity.set;

import android.view.View;

import com.baidu.hao123life.external.kpi.KPIUtils;

class ClearCacheListener implements View.OnClickListener
{
    final SetActivity activity;
    
    ClearCacheListener(final SetActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.clearCache();
        KPIUtils.statOnEvent(this.activity, "setting_clear");
    }
}
