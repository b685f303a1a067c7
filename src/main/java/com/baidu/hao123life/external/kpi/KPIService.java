/*
 * IntentService that handles queued intents one at a time on its worker thread: a true
 * send_log_commit flushes the stored logs, and anything else stores one log.
 */
package com.baidu.hao123life.external.kpi;

import android.app.IntentService;
import android.content.Intent;

/**
 * Keeps event logs (send_log_key/value/id) or, with send_log_commit, sends the kept logs.
 */
public class KPIService extends IntentService {

    public KPIService() {
        super("KPIService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("send_log_commit", false)) {
            KPICommit.doForceSendEventLog(this);
        } else {
            // Missing extras arrive as null; a null key or value is left out of the stored object.
            KPICommit.doSaveEventLog(this, intent.getStringExtra("send_log_key"),
                    intent.getStringExtra("send_log_value"), intent.getStringExtra("send_log_id"));
        }
    }
}
