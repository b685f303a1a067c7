/*
 * Request callback for splash data. Processing parses the response through the proxy and saves the
 * raw text to the model's cache path. On finish, a successful parse builds the image path, asks
 * the model to clean the cache around it, and queues a download when no file is there yet.
 */
package com.baidu.hao123life.app.model;

import android.text.TextUtils;

import com.baidu.hao123life.app.entity.SplashEntity;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.net.rbd.RBDFactory;
import com.bralaren.framework.service.DownloadTask;
import com.bralaren.framework.utils.FileUtils;

class SplashCallback extends RequestCallbackProxy {

    final SplashModel manager;

    SplashCallback(SplashModel manager, Callback callback) {
        super(callback);
        this.manager = manager;
    }

    public SplashEntity parseAndCache(Entity<SplashEntity> entity, String data) {
        SplashEntity result = (SplashEntity)super.onProcessData(entity, data);
        // The raw response string is written, not the parsed entity, and only when the parser
        // reports success, a result exists and a cache path is set.
        if (entity.getParser().getIsOk() && result != null && !TextUtils.isEmpty(manager.getCachePath())) {
            FileUtils.saveString2CachePath(data, manager.getCachePath());
        }
        return result;
    }

    @Override
    public void onFinish(Entity entity) {
        super.onFinish(entity);
        SplashEntity data = (SplashEntity)entity.getParsedData();
        String path = null;
        if (entity.getParser().getIsOk()) {
            // cleanCache is called in both branches below; when the built path is empty it
            // still receives that path.
            path = manager.buildImagePath(data);
            if (!TextUtils.isEmpty(path)) {
                manager.cleanCache(path);
                // A length of zero or less counts as not downloaded, so an image already on disk
                // is not fetched again.
                if (FileUtils.getFileLength(path) <= 0) {
                    // The parsed entity's img is the download source and path is the target file.
                    DownloadTask task = new DownloadTask(data.img, path, new SplashDownloadCallback(this));
                    RBDFactory.get().addTask(task);
                }
            } else {
                manager.cleanCache(path);
            }
        }
    }

    @Override
    public Object onProcessData(Entity entity, String data) {
        return parseAndCache(entity, data);
    }
}
