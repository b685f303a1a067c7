// Stand-in for the client update SDK: reads the update description from the replacement server and downloads the package it names.
package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

/**
 * Talks to the server over HttpURLConnection, so the JVM's proxy setting applies. A check runs on
 * its own thread and answers on the main thread. A download runs on the caller's thread and reports
 * through local broadcasts.
 */
public class ClientUpdater {

    private static final String UPDATE_URL = "http://m.portal.example/haoyong/clientupdate";

    private static final int TIMEOUT = 15000;

    private static ClientUpdater instance;

    private Context context;

    private String osName;

    private String typeId;

    private String from;

    public static synchronized ClientUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new ClientUpdater();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * The stand-in reads no configuration server and checks no package signature, so these
     * three change nothing.
     */
    public void setUseCFG(boolean useCFG) {
    }

    public void setUseRSA(boolean useRSA) {
    }

    public void setDownloadPublicKey(boolean downloadPublicKey) {
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * The update description request carries neither the branch nor the time.
     */
    public void setOsBranch(String osBranch) {
    }

    public void setTime(String time) {
    }

    /**
     * Sends the installed version. The answer goes to onCompleted, or to onError when the server
     * answers with another HTTP status, or to onException when no description could be read.
     */
    public void checkUpdate(final IClientUpdaterCallback callback) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        final String url = Uri.parse(UPDATE_URL).buildUpon()
                .appendQueryParameter("osname", osName)
                .appendQueryParameter("typeid", typeId)
                .appendQueryParameter("from", from)
                .appendQueryParameter("versioncode", String.valueOf(packageInfo.versionCode))
                .appendQueryParameter("versionname", packageInfo.versionName)
                .build().toString();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = open(url);
                    final int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        connection.disconnect();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(new JSONObject(Collections.singletonMap("status", status)));
                            }
                        });
                        return;
                    }
                    JSONObject json = new JSONObject(read(connection.getInputStream()));
                    connection.disconnect();
                    final ClientUpdateInfo info = new ClientUpdateInfo();
                    info.mStatus = json.optString("status");
                    info.mVername = json.optString("vername");
                    info.mChangelog = json.optString("changelog");
                    info.mDownurl = json.optString("downurl");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCompleted(info, null, null, null);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(new JSONObject(Collections.singletonMap("exception", e.toString())));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Fetches mDownurl into folder (null: the cache's apk folder) under fileName (null: the URL's
     * file name). Progress goes out in percent, then the end state, FINISH or FAILED.
     */
    public void startDownload(ClientUpdateInfo info, String folder, String fileName) {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        String sourceKey = context.getPackageName();
        Download downloading = new Download(sourceKey, DownloadState.DOWNLOADING);
        File file = new File(folder != null ? new File(folder) : new File(context.getCacheDir(), "apk"),
                fileName != null ? fileName : Uri.parse(info.mDownurl).getLastPathSegment());
        DownloadState end = DownloadState.FINISH;
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = open(info.mDownurl);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                long length = connection.getContentLength();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int progress = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (length > 0 && done * 100 / length != progress) {
                            progress = (int) (done * 100 / length);
                            broadcasts.sendBroadcast(new Intent("com.baidu.clientupdate.download.PROGRESS_CHANGE")
                                    .putExtra("progress", progress).putExtra("download", downloading));
                        }
                    }
                } finally {
                    in.close();
                    out.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            file.delete();
            end = DownloadState.FAILED;
        }
        broadcasts.sendBroadcast(new Intent("com.baidu.clientupdate.download.STATUS_CHANGE")
                .putExtra("download", new Download(sourceKey, end)));
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }
}
