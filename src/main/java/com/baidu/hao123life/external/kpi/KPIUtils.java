/*
 * Gathers device, app and network facts for usage reporting and sends events to two places:
 * statOnEvent posts named events to the StatService analytics SDK on a ThreadPool worker, while
 * logOnEvent passes key/value events to KPIService through an Intent, or saves them through
 * KPICommit when the service cannot be started. Shared state lives in static caches: the channel
 * string, read from preferences or the tnconfig raw resource, and the network type kept in
 * KPIVariables.NETWORK_TYPE. kpiOnResume and kpiOnPause wrap StatService page tracking, and
 * kpiOnResume sends a visit event at most once per clock hour using the hour stamp in
 * KPIVariables.
 */
package com.baidu.hao123life.external.kpi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.hao123life.R;
import com.baidu.hao123life.external.kpi.db.ThreadPool;
import com.baidu.hao123life.external.kpi.db.ThreadRunnable;
import com.baidu.mobstat.StatService;
import com.bralaren.framework.utils.LogUtils;
import com.bralaren.framework.utils.PreferenceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KPIUtils {

    private static final String TAG = "KPIUtils";

    /**
     * Channel value returned by getTnConfig; empty means not loaded yet in this process, so the
     * next call goes to preferences and then the raw resource.
     */
    private static String _tnOldConfig = "";

    /**
     * First line of the tnconfig raw resource, cached by gerCurrentTnConfig; if it is empty or
     * null, the next call reads the resource again.
     */
    private static String _tnConfig = "";

    /**
     * 检查SDCard是否可用
     *
     * @return true:可用,false:不可用
     */
    public static boolean checkSDCard() {
        return Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    @SuppressLint("NewApi")
    public static void clearThreadStatsTag() {
    }

    /**
     * 对 URL 进行 UTF-8编码
     */
    public static String encodeUrl(String url) {
        // Spaces are removed before encoding, so "a b/c" becomes "ab%2Fc" rather than "a+b%2Fc".
        try {
            url = url.replace(" ", "");
            url = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // abandon silently
        }
        return url;
    }

    public static long fileSize(final String lowFileName) {
        File fold = new File(lowFileName);
        return fold.length();
    }

    /**
     * Asks KPIService to commit the cached event log; if starting the service throws
     * SecurityException, the cached network type is reset to -1 so getNetType detects it again,
     * and the commit runs directly on the calling thread.
     */
    public static void forceCommitLogEvent(Context context) {
        LogUtils.info(TAG, "send forceSendLogEvent");
        Intent sendIntent = new Intent(context, KPIService.class);
        sendIntent.putExtra("send_log_commit", true);
        try {
            context.startService(sendIntent);
        } catch (SecurityException e) {
            KPIVariables.NETWORK_TYPE = -1;
            KPICommit.doForceSendEventLog(context);
        }
    }

    /**
     * Only the first line of the resource is kept, and the application context is used for the
     * read.
     */
    public static String gerCurrentTnConfig(Context context) {
        if (TextUtils.isEmpty(_tnConfig) && context != null) {
            context = context.getApplicationContext();
            try {
                InputStream is = context.getResources().openRawResource(
                        R.raw.tnconfig);
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        is, "utf-8"));
                _tnConfig = br.readLine();
                br.close();
                is.close();
            } catch (UnsupportedEncodingException e) {
                LogUtils.error(TAG, e.toString());
            } catch (IOException e) {
                LogUtils.error(TAG, e.toString());
            }
        }
        return _tnConfig;
    }

    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            // The legacy string form of the SDK level is parsed, giving 0 if it is not numeric.
            version = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            LogUtils.error(TAG, e.toString());
        }
        return version;
    }

    @SuppressWarnings("deprecation")
    public static String getCurProcessName(Context context) {
        // The package name is the fallback both for a null context and when no running process
        // matches this pid.
        if (context == null) {
            return "com.baidu.hao123life";
        }
        context = context.getApplicationContext();
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "com.baidu.hao123life";
        try {
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        } catch (IndexOutOfBoundsException ex) {

        }
        return processName;
    }

    /**
     * Returns null when the context is null or READ_PHONE_STATE has not been granted, so callers
     * must handle null.
     */
    public static String getIMEI(Context context) {
        String imei = null;
        if (context == null) {
            return imei;
        }

        context = context.getApplicationContext();
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        boolean hasPermission = (context.getPackageManager()
                .checkPermission(Manifest.permission.READ_PHONE_STATE,
                        context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        if (hasPermission) {
            imei = tm.getDeviceId();
        }
        return imei;
    }

    /**
     * Hashes the string, encoded with the platform default charset, using certainType, or MD5 when
     * certainType is empty, and returns lowercase hex; an unknown algorithm or an empty input
     * gives null.
     */
    public static String getMd5(String str, String certainType) {
        MessageDigest md5 = null;
        String algorithm = "MD5";
        if (!TextUtils.isEmpty(certainType))
            algorithm = certainType;

        try {
            md5 = MessageDigest.getInstance(algorithm);

        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        if (TextUtils.isEmpty(str) || (md5 == null)) {
            return null;
        }

        md5.update(str.getBytes());
        StringBuilder sb = new StringBuilder();
        byte[] messageDigest = md5.digest();
        if (null != messageDigest) {
            // Each byte becomes two hex digits, high nibble first; the mask keeps only four bits
            // after the sign-extending shift, so (byte)0xF0 gives "f" then "0", and an MD5 digest
            // of 16 bytes yields 32 characters.
            for (byte tmpByte : messageDigest) {
                sb.append(Integer.toHexString((tmpByte >> 4) & 0x0f));
                sb.append(Integer.toHexString((tmpByte >> 0) & 0x0f));
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * 网络类型: 1 WIFI, 2 2G, 3 3G, 4 4G/其它
     */
    public static int getNetType(Context context) {
        // -1 means unknown; any other cached value is returned without querying the system again.
        int netType = KPIVariables.NETWORK_TYPE;
        if (netType != -1 || context == null)
            return netType;

        context = context.getApplicationContext();
        boolean netExit = isNetworkAvailable(context);
        // With no connected network, -1 is returned and not cached, so the next call checks again.
        if (!netExit)
            return netType;

        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes not listed leave netType at -1, and that -1 is stored, so
                // detection is repeated on later calls.
                switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    netType = 3;
                    break;

                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    netType = 2;

                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    netType = 4;
                    break;
                default:
                    break;
                }
            }
        }
        KPIVariables.NETWORK_TYPE = netType;
        return netType;
    }

    /**
     * Lookup order is memory, then the "pref_tn_config_value" preference, then the raw resource;
     * the first resource value read is written to the preference, so the stored value wins over
     * the resource on later runs.
     */
    public static String getTnConfig(Context context) {
        if (TextUtils.isEmpty(_tnOldConfig)) {
            if (context == null) {
                return "";
            }
            context = context.getApplicationContext();
            _tnOldConfig = PreferenceUtils
                    .getString("pref_tn_config_value", "");
            if (TextUtils.isEmpty(_tnOldConfig)) {
                _tnOldConfig = gerCurrentTnConfig(context);
                PreferenceUtils.putString(
                        "pref_tn_config_value", _tnOldConfig);
            }
        }
        return _tnOldConfig;
    }

    public static int getVersionCode(Context context) {
        int code = -1;
        if (context != null) {
            context = context.getApplicationContext();
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(
                        context.getPackageName(), 0);

                code = packageInfo.versionCode;

            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.error(TAG, e.toString());
            }
        }
        return code;
    }

    public static String getVersionName(Context context) {
        String version = "";
        if (context != null) {
            context = context.getApplicationContext();
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(
                        context.getPackageName(), 0);

                // A non-empty name is returned at once; every other outcome with a non-null
                // context yields "".
                version = String.format("%s", packageInfo.versionName);
                if (!TextUtils.isEmpty(version))
                    return version;

            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.error(TAG, e.toString());
            }
            return "";
        }
        return version;
    }

    /**
     * 手机空间是否充足
     *
     * @param size 需要的空间大小(字节)
     * @param isExternalStorage true:检查SDCard,false:检查内部存储
     * @return 是否有这么多空间
     */
    public static boolean haveSpace(long size, boolean isExternalStorage) {
        // Free space is available blocks times block size; for example, 1000 blocks of 4096 bytes
        // give 4,096,000 bytes, logged as 4000KB, and a request for exactly that size returns
        // false because the test is strictly greater.
        long restSize = 0;
        long blockSize = 0;
        long blockCount = 0;
        long availCount = 0;
        if (isExternalStorage) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            blockSize = stat.getBlockSize();
            availCount = stat.getAvailableBlocks();
        } else {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            blockSize = stat.getBlockSize();
            availCount = stat.getAvailableBlocks();
        }

        restSize = availCount * blockSize;

        LogUtils.info(TAG, "剩余空间:" + restSize / 1024 + "KB");
        return restSize > size;
    }

    public static void initStatService(Context context) {
        StatService.setAppKey("YOUR_STAT_APP_KEY");
        StatService.setDebugOn(false);
        // The channel comes from getTnConfig, so the stored preference value takes priority over
        // the raw resource.
        StatService.setAppChannel(context, getTnConfig(context), true);
    }

    /**
     * 当前是否有可用网络
     *
     * @param context Context
     * @return true:有可用网络,false:没有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean flag = false;
        if (context != null) {
            context = context.getApplicationContext();
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return flag;
            }

            // True as soon as any network reports CONNECTED, whatever its type.
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos == null) {
                return flag;
            }

            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return flag;
    }

    public static void kpiOnPause(Context context) {
        StatService.onPause(context);
    }

    public static void kpiOnResume(final Context context) {
        StatService.onResume(context);
        // The hour stamp is set only after the event is sent, so within one clock hour of one
        // process only the first resume reports; "firstvisit" is chosen while no "cuid" preference
        // is stored.
        if (KPIVariables.getInstance().needSendKpiAction()) {
            String cuid = PreferenceUtils.getString(
                    "cuid", "");
            if (TextUtils.isEmpty(cuid)) {
                KPIUtils.statOnEvent(context, "firstvisit");
            } else {
                KPIUtils.statOnEvent(context, "visit");
            }
            KPIVariables.getInstance().setKpiTimeStamp();
        }
    }

    /**
     * Unlike the four-argument overload, this goes straight to the analytics SDK through
     * statOnEvent and not to the KPIService cache.
     */
    public static void logOnEvent(final Context context,
            final String eventName,
            final String label) {
        statOnEvent(context, eventName, label);
    }

    public static void logOnEvent(final Context context,
            final String eventName, final String eventValue,
            final String id) {
        // Events with no name or no value are dropped before any thread work is queued.
        if (context == null || TextUtils.isEmpty(eventName)
                || TextUtils.isEmpty(eventValue)) {
            return;
        }

        LogUtils.info(TAG, "========= logOnEvent eventName: " + eventName
                + ", id: " + id);
        // The application context is captured so the queued task does not hold the caller's
        // context.
        final Context applicationContext = context.getApplicationContext();
        ThreadPool.getSelf().submitDBRun(new ThreadRunnable() {

            @Override
            public void run() {
                KPIUtils.sendLogEventToCache(applicationContext, eventName,
                        eventValue, id);
            }
        }, "logOnEvent -- " + eventName);
    }

    public static void resetStatServiceAppChannel(Context context) {
        StatService.setAppChannel(context, getTnConfig(context), true);
    }

    /**
     * Builds the string with its characters in reverse order, for example "abc" becomes "cba".
     */
    public static String reverseSort(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = str.length() - 1; i > -1; i--) {
            sb.append(String.valueOf(str.charAt(i)));
        }
        return sb.toString();
    }

    static void sendLogEventToCache(Context context, String eventName,
            String eventValue, String id) {
        LogUtils.info(TAG, "send sendLogEventToCache");
        Intent sendIntent = new Intent(context, KPIService.class);
        sendIntent.putExtra("send_log_key", eventName);
        sendIntent.putExtra("send_log_value", eventValue);
        sendIntent.putExtra("send_log_id", id);
        // If the service cannot be started, the event is saved through KPICommit on the current
        // thread.
        try {
            context.startService(sendIntent);
        } catch (SecurityException e) {
            KPICommit.doSaveEventLog(context, eventName, eventValue, id);
        }
    }

    @SuppressLint("NewApi")
    public static void setThreadStatsTag(int tag) {
    }

    public static void statOnEvent(final Context context, final String eventName) {
        statOnEvent(context, eventName, "");
    }

    public static void statOnEvent(final Context context,
            final String eventName, final String label) {
        if (context == null) {
            return;
        }
        String resultEventName = eventName;
        // 事件名最长30个字符
        if (eventName.length() > 30) {
            resultEventName = eventName.substring(0,
                    30);
        }

        LogUtils.info(TAG, "========= statOnEvent eventName: " + resultEventName);
        final String paramEventName = resultEventName;
        final Context applicationContext = context.getApplicationContext();
        ThreadPool.getSelf().submitDBRun(new ThreadRunnable() {

            @Override
            public void run() {
                try {
                    // An empty label is sent as "event", the same label statOnEventWithoutLog
                    // uses.
                    if (TextUtils.isEmpty(label)) {
                        StatService.onEvent(applicationContext, paramEventName,
                                "event", 1);
                    } else {
                        StatService.onEvent(applicationContext, paramEventName,
                                label, 1);
                    }
                } catch (IllegalThreadStateException e) {

                }
            }
        }, "statOnEvent -- " + resultEventName);
    }

    /**
     * Posts on the calling thread without truncating the name or writing to LogUtils.
     */
    public static void statOnEventWithoutLog(Context context, String eventName) {
        if (context != null) {
            StatService.onEvent(context.getApplicationContext(), eventName,
                    "event", 1);
        }
    }
}
