/*
 * Background service that downloads an app update package. The first start intent with a
 * ClientUpdateInfo under client_info posts a progress notification (id 100) and starts the
 * download on a new thread through DownloadRunnable. The DownloadStatusReceiver registered in
 * onCreate updates that notification through the package-visible fields and stops the service when
 * the download ends. onDestroy unregisters the receiver.
 */
package com.baidu.hao123life.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RemoteViews;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.hao123life.Application;
import com.baidu.hao123life.R;
import com.bralaren.framework.service.BaseService;

/**
 * 后台下载app下载的service
 *
 */
public class UpdateService extends BaseService {

    /**
     * Created with the service, registered in onCreate and unregistered in onDestroy, so each
     * register has one matching unregister.
     */
    private BroadcastReceiver downloadReceiver = new DownloadStatusReceiver(this);
    private PendingIntent contentIntent;

    /**
     * These four fields are package-visible so DownloadStatusReceiver and DownloadRunnable can use
     * them. They stay null until handleStartIntent fills them.
     */
    RemoteViews notifyView;
    Notification notification;
    NotificationManager notificationManager;
    ClientUpdateInfo updateInfo;
    /**
     * Set on the first valid start intent and never reset, so one service instance handles only
     * one download.
     */
    private boolean isDownloading;

    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.baidu.clientupdate.download.PROGRESS_CHANGE");
        intentFilter.addAction("com.baidu.clientupdate.download.STATUS_CHANGE");
        intentFilter.addAction("com.baidu.clientupdate.RSA.STATUS_FAIL");
        Application.getInstance().registerLocalReceiver(downloadReceiver, new IntentFilter(intentFilter));
    }

    private void unregisterDownloadReceiver() {
        Application.getInstance().unregisterLocalReceiver(downloadReceiver);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerDownloadReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
    }

    private void handleStartIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ClientUpdateInfo info = (ClientUpdateInfo) intent.getSerializableExtra("client_info");
        intent.getStringExtra("target_path");
        if (info != null) {
            // 启动标识，表示正在下载
            this.updateInfo = info;
            isDownloading = true;
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears any notification with id 100 left from an earlier run before posting a fresh
            // one.
            notificationManager.cancel(100);
            contentIntent = PendingIntent.getActivity(UpdateService.this, 100, new Intent(), PendingIntent.FLAG_IMMUTABLE);
            notifyView = new RemoteViews(getPackageName(), R.layout.view_updateservice_notify);
            notifyView.setProgressBar(R.id.pgbProcess, 100, 0, false);
            notifyView.setTextViewText(R.id.tvtitle, getString(R.string.app_name));
            notification = new Notification();
            notification.contentView = notifyView;
            notification.icon = R.drawable.app_icon;
            notification.tickerText = "开始下载安装包...";
            notification.when = System.currentTimeMillis();
            notification.contentIntent = contentIntent;
            notificationManager.notify(100, notification);
            // 开始下载
            new Thread(new DownloadRunnable(this)).start();

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start that arrives during a download only reaches the base class; it starts no second
        // download and leaves the notification alone.
        if (isDownloading) {
            return super.onStartCommand(intent, flags, startId);
        }
        handleStartIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }
}
