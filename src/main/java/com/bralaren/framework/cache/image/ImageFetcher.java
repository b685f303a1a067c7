/*
 * Singleton ImageWorker whose processBitmap reads an image from its disk-cache file, or downloads
 * it there first. It then decodes the file with power-of-two subsampling down to about the
 * requested size. A download writes to a temp file in the same folder and renames it, so a cache
 * file only ever holds a fully read body. The instance is built lazily from BaseApplication.get(),
 * so the application must already be created.
 */
package com.bralaren.framework.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bralaren.framework.BaseApplication;
import com.bralaren.framework.utils.FileUtils;
import com.bralaren.framework.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Images over HTTP with a disk cache in the "image" folder under FileUtils.getCachePath(), one file
 * per url named by its MD5.
 */
public class ImageFetcher extends ImageWorker {
	private static ImageFetcher sInstance;

	private final File mCacheDir;

	private ImageFetcher(Context context) {
		super(context);
		mCacheDir = new File(FileUtils.getCachePath(), "image");
	}

	/**
	 * Synchronized, so concurrent first calls create one instance.
	 */
	public static synchronized ImageFetcher get() {
		if (sInstance == null) {
			sInstance = new ImageFetcher(BaseApplication.get());
		}
		return sInstance;
	}

	/**
	 * 磁盘缓存当前占用的字节数
	 */
	public long getCacheSize() {
		return FileUtils.getFolderLength(mCacheDir);
	}

	/**
	 * Empties the memory and disk caches before it returns; called off the UI thread.
	 */
	public void clearCacheImmediate() {
		mMemoryCache.evictAll();
		FileUtils.removeFolder(BaseApplication.get(), mCacheDir.getAbsolutePath());
	}

	@Override
	protected Bitmap processBitmap(String url, int width, int height) {
		// The url hash names the file, so the same url always maps to the same file.
		File file = new File(mCacheDir, StringUtils.MD5(url));
		// A download happens only when no file exists yet; a failed download ends with null.
		if (!file.isFile() && !download(url, file)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// When either size is 0 or less, the whole image is decoded at full size.
		if (width > 0 && height > 0) {
			// This pass reads only outWidth and outHeight, not the pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			int sampleSize = 1;
			// Doubles while the next halving still covers both targets. For a 1000x800 image asked
			// at 200x200: 1 gives 500x400, so 2; 2 gives 250x200, so 4; at 4 the next step would
			// give 125, so it stops at 4.
			while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap == null) {
			// not an image: drop it so a later load fetches it again
			file.delete();
		}
		return bitmap;
	}

	/**
	 * Over HttpURLConnection, so the JVM proxy settings apply. The file appears only when the whole
	 * body was read.
	 */
	private boolean download(String url, File file) {
		HttpURLConnection connection = null;
		File temp = null;
		try {
			// The folder is made on demand because the temp file is created inside it, which also
			// keeps the rename within one folder.
			mCacheDir.mkdirs();
			temp = File.createTempFile("download", ".tmp", mCacheDir);
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Any status other than 200, such as 404, fails before anything is written.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// Both streams close before the rename, so the renamed file is complete.
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			}
			// A failed rename returns false and leaves no cache file.
			return temp.renameTo(file);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (temp != null) {
				// After a successful rename the temp path no longer exists, so this delete only
				// removes leftovers from failed paths.
				temp.delete();
			}
			if (connection != null) {
				// In finally, so the connection is also released on the early return for a non-200
				// status.
				connection.disconnect();
			}
		}
	}
}
