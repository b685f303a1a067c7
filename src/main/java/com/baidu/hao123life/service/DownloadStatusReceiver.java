/*
 * Receives the update library's download broadcasts for UpdateService and drives the service's
 * notification (id 100) and its lifetime. Progress events redraw the bar and the percentage.
 * Finish and cancel remove the notification. Failure keeps it with a failed title and makes it
 * dismiss on tap. A failed signature check shows a toast. Each of these last four cases stops the
 * service.
 */
package com.baidu.hao123life.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;
import com.baidu.hao123life.R;

class DownloadStatusReceiver extends BroadcastReceiver {
    final UpdateService service;

    DownloadStatusReceiver(UpdateService updateService) {
        this.service = updateService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Download download = (Download) intent.getSerializableExtra("download");
        // Only downloads whose mSourceKey contains this app's package name are handled; all others
        // are skipped.
        if (!download.mSourceKey.contains(service.getApplicationContext().getPackageName())) {
            return;
        }
        if ("com.baidu.clientupdate.download.PROGRESS_CHANGE".equals(intent.getAction())) {
            int progress = intent.getIntExtra("progress", 0);
            // The maximum is 100, so a progress of 42 fills 42% of the bar and the title reads
            // 正在下载 42%.
            service.notifyView.setProgressBar(R.id.pgbProcess, 100, progress, false);
            service.notifyView.setTextViewText(R.id.tvtitle, "正在下载 " + progress + "%");
            // Reusing id 100 updates the existing notification rather than adding another.
            service.notificationManager.notify(100, service.notification);
        } else if ("com.baidu.clientupdate.download.STATUS_CHANGE".equals(intent.getAction())) {
            if(DownloadState.FINISH == download.getState()){
                service.notificationManager.cancel(100);
                service.stopSelf();
            }else if(DownloadState.CANCEL == download.getState()){
                service.notificationManager.cancel(100);
                service.stopSelf();
            }else if(DownloadState.FAILED == download.getState()){
                service.notifyView.setTextViewText(R.id.tvtitle, "下载失败 ");
                // FLAG_AUTO_CANCEL lets the user clear the failure notice by tapping it, since the
                // stopped service will not cancel it.
                service.notification.flags = service.notification.flags | Notification.FLAG_AUTO_CANCEL;
                service.notificationManager.notify(100, service.notification);
                service.stopSelf();
            }

        } else if ("com.baidu.clientupdate.RSA.STATUS_FAIL".equals(intent.getAction())) {
            Toast.makeText(service.getApplicationContext(),
                    "安装包存在被劫持风险，已删除",
                    Toast.LENGTH_LONG
            ).show();
            service.stopSelf();
        }
    }
}
