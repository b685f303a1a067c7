/*
 * Starts the client-update download for the service's current updateInfo. UpdateService runs it on
 * a new thread.
 */
package com.baidu.hao123life.service;

import com.baidu.clientupdate.ClientUpdater;

class DownloadRunnable implements Runnable {
    final UpdateService service;

    DownloadRunnable(UpdateService updateService) {
        this.service = updateService;
    }

    @Override
    public void run() {
        ClientUpdater.getInstance(service.getApplicationContext()).startDownload(service.updateInfo,
                null, null);
    }
}
