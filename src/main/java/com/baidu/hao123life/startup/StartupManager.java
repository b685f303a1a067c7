/*
 * Process-wide singleton holding the application context. start sets up statistics, flushes stored
 * event logs, and then reads the channel and the first update time, in that order.
 */
package com.baidu.hao123life.startup;

import android.app.Activity;
import android.content.Context;

import com.baidu.hao123life.app.city.AppUtils;
import com.baidu.hao123life.external.kpi.KPIUtils;

/**
 * Work done once when the main screen starts.
 */
public class StartupManager {

    private static StartupManager instance;

    private final Context context;

    private StartupManager(Context context) {
        // The application context is kept so the singleton holds no activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Later calls ignore their context and return the first instance.
     */
    public static synchronized StartupManager getInstance(Context context) {
        if (instance == null) {
            instance = new StartupManager(context);
        }
        return instance;
    }

    public void start(Activity activity) {
        KPIUtils.initStatService(context);
        // Event logs kept since the last start go to the statistics service.
        KPIUtils.forceCommitLogEvent(context);
        // The channel and the first start time are kept in the value store from the first launch.
        AppUtils.getTnConfig(context);
        AppUtils.getFirstUpdateTime(context);
    }
}
