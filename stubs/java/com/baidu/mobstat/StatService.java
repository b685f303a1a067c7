// Stand-in for the statistics service: records each call in memory and logs it, sends nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call becomes one line, e.g. "channel 1001 true", "resume com.example.MainActivity" or
 * "event index_s event 1", kept in call order for a run or test to read.
 */
public class StatService {

    private static final List<String> records = new ArrayList<String>();

    public static void setAppKey(String appKey) {
        record("appkey " + appKey);
    }

    public static void setDebugOn(boolean debugOn) {
        record("debug " + debugOn);
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
        record("channel " + channel + " " + saveChannel);
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        record("event " + eventId + " " + label + " " + acc);
    }

    /**
     * A copy of the lines recorded so far.
     */
    public static List<String> getRecords() {
        synchronized (records) {
            return new ArrayList<String>(records);
        }
    }

    private static void record(String line) {
        synchronized (records) {
            records.add(line);
        }
        Log.i("StatService", line);
    }
}
