/*
 * Adds up the size of the image cache and of each download folder under the cache path, on a
 * worker thread. It then posts the formatted total to the activity's cache handler as message 0.
 */
package com.baidu.hao123life.app.activity.set;

import android.os.Message;

import com.bralaren.framework.cache.image.ImageFetcher;
import com.bralaren.framework.utils.FileUtils;

import java.io.File;

class CacheSizeTask implements Runnable {
	final SetActivity activity;

	CacheSizeTask(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long cacheSize = 0;
		try {
			cacheSize = ImageFetcher.get().getCacheSize();
			String imagePath = FileUtils.getCachePath() + File.separator;
			for(int i = 0; i < SetActivity.downloadTypes.length; ++i) {
				String path = imagePath + SetActivity.downloadTypes[i]; 
				cacheSize += FileUtils.getFolderLength(new File(path));
			}
			// Totals below 300 KB (307200 bytes) are reported as zero, so 200 KB of cache shows as
			// nothing to clear.
			if(cacheSize < 300 * 1024) //小于300K不显示
				cacheSize = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If an exception stops the count early, the partial total is still sent and skips the 300
		// KB check.
		Message msg = activity.cacheHandler.obtainMessage();
		msg.what = 0;
		msg.obj = FileUtils.formetFileLength(cacheSize);
		activity.cacheHandler.sendMessage(msg);
	}

}
