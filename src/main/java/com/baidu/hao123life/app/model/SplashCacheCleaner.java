/*
 * Runnable that prunes the splash cache directory. It keeps only regular files whose path ends
 * with the model's cache file name or with keepName, and deletes every other entry.
 */
package com.baidu.hao123life.app.model;

import com.bralaren.framework.utils.FileUtils;

import java.io.File;

class SplashCacheCleaner implements Runnable {

    final SplashModel manager;
    final String keepName;

    SplashCacheCleaner(SplashModel manager, String keepName) {
        this.manager = manager;
        this.keepName = keepName;
    }

    @Override
    public void run() {
        try {
            String dir = FileUtils.getCachePath() + File.separator + "splash";
            // If the directory is missing, listFiles returns null; the loop then throws, the catch
            // prints the error, and nothing is deleted.
            File[] files = new File(dir).listFiles();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                String path = file.getPath();
                // Matching is by path suffix; with keepName null, only the cache file survives.
                if (file.isFile() && (path.endsWith(manager.getCacheFileName()) || keepName != null && path.endsWith(keepName))) {
                    // keep the cache file and the given file
                } else {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
