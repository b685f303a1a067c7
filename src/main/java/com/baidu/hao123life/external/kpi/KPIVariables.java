/*
 * Process-wide singleton that throttles reporting with two timestamps, the start of the current
 * local day and of the current local hour, both in seconds, plus the public NETWORK_TYPE cache
 * that KPIUtils.getNetType fills. Callers ask needSendAction or needSendKpiAction, then record the
 * period with the matching setter. The stamps start at 0 and live only in memory, so the first
 * check in each process returns true.
 */
package com.baidu.hao123life.external.kpi;

import com.bralaren.framework.utils.LogUtils;

import java.util.Calendar;

public class KPIVariables {

    /**
     * -1 means the network type is unknown and must be detected again.
     */
    public static int NETWORK_TYPE = -1;

    private static final String TAG = KPIVariables.class.getSimpleName();

    private static KPIVariables _instance = null;

    public static KPIVariables getInstance() {
        if (_instance == null) {
            synchronized (KPIVariables.class) {
                if (_instance == null) {
                    _instance = new KPIVariables();
                }
            }
        }
        return _instance;
    }

    private long mKPITimeStamp = 0;

    private long mActionTimeStamp = 0;

    private KPIVariables() {
    }

    /**
     * Zeroes minutes and seconds and drops milliseconds by integer division, so 14:37:12.450 and
     * 14:05:00.900 both map to the seconds value of 14:00:00.
     */
    private long getTodayHourTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private long getTodayTime() {
        long today = 0;
        try {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            today = c.getTimeInMillis() / 1000;
        } catch (NumberFormatException ex) {
        }
        return today;
    }

    public boolean needSendAction() {
        long times = getTodayTime();
        LogUtils.info(TAG, "times: " + times + " ---- mActionTimeStamp: "
                + mActionTimeStamp);
        // True whenever the stored stamp is not today's midnight, including on a new day or when
        // the clock moves back.
        return times != mActionTimeStamp;
    }
    
    public boolean needSendKpiAction() {
        long times = getTodayHourTime();
        LogUtils.info(TAG, "times: " + times + " ---- mKPITimeStamp: "
                + mKPITimeStamp);
        return times != mKPITimeStamp;
    }

    public void setActionTimeStamp() {
        mActionTimeStamp = getTodayTime();
    }

    public void setKpiTimeStamp() {
        mKPITimeStamp = getTodayHourTime();
    }
}
