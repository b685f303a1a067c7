/*
 * Deletes the image cache and each download folder under the cache path on a worker thread, then
 * signals the activity's cache handler with message 1.
 */
package com.baidu.hao123life.app.activity.set;

import com.bralaren.framework.cache.image.ImageFetcher;
import com.bralaren.framework.utils.FileUtils;

import java.io.File;

class ClearCacheTask implements Runnable {
	final SetActivity activity;

	ClearCacheTask(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			ImageFetcher.get().clearCacheImmediate();
			String imagePath = FileUtils.getCachePath() + File.separator;
			for(int i = 0; i < SetActivity.downloadTypes.length; ++i) {
				String path = imagePath + SetActivity.downloadTypes[i]; 
				FileUtils.removeFolder(activity, path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs after the catch, so a failed clear still sends the completion signal.
		activity.cacheHandler.sendEmptyMessage(1);
	}
}
