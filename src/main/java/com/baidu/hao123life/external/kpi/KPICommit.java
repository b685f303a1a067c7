/*
 * Queues events as one JSON array string under kpi_event_log. doSaveEventLog reads the array,
 * appends an object and writes the whole string back. doForceSendEventLog reports each object to
 * StatService, then resets the key to an empty array. Both lock the class, so a save can't slip in
 * between a send's read and its reset.
 */
package com.baidu.hao123life.external.kpi;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.hao123life.cache.ValueStore;
import com.baidu.mobstat.StatService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event logs wait in the app's value store until a forced commit hands them to the statistics
 * service.
 */
public class KPICommit {

    private static final String KEY_EVENT_LOG = "kpi_event_log";

    public static synchronized void doSaveEventLog(Context context, String eventName, String eventValue, String id) {
        try {
            JSONArray logs = readLogs();
            JSONObject log = new JSONObject();
            log.put("key", eventName);
            log.put("value", eventValue);
            // A null id is kept as an empty string.
            log.put("id", id == null ? "" : id);
            logs.put(log);
            ValueStore.getInstance().putValue(KEY_EVENT_LOG, logs.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void doForceSendEventLog(Context context) {
        JSONArray logs = readLogs();
        for (int i = 0; i < logs.length(); i++) {
            JSONObject log = logs.optJSONObject(i);
            String label = log.optString("value");
            // Example: value tab with id 3 is sent as tab:3, and value tab with an empty id is
            // sent as plain tab.
            if (!TextUtils.isEmpty(log.optString("id"))) {
                label = label + ":" + log.optString("id");
            }
            StatService.onEvent(context.getApplicationContext(), log.optString("key"), label, 1);
        }
        ValueStore.getInstance().putValue(KEY_EVENT_LOG, "[]");
    }

    private static JSONArray readLogs() {
        String value = ValueStore.getInstance().getValue(KEY_EVENT_LOG);
        try {
            return TextUtils.isEmpty(value) ? new JSONArray() : new JSONArray(value);
        } catch (JSONException e) {
            // Stored text that can't be parsed counts as no logs, so the next save overwrites it.
            return new JSONArray();
        }
    }
}
