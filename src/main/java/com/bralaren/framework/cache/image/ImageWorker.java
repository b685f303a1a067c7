/*
 * Base image loader: loadImage serves a cached bitmap at once, or else records the url as pending
 * for the view and runs processBitmap on a pool of three threads. Results go into an LRU memory
 * cache measured in bytes, then are posted to the main thread. There they are applied only if the
 * view still waits for that url, so a view reused for another url never shows the old image.
 * mPending is touched only on the main thread, so it needs no lock.
 */
package com.bralaren.framework.cache.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into ImageViews: from a memory cache at once, otherwise on a worker thread through
 * processBitmap, with the result shown on the main thread.
 */
public abstract class ImageWorker {

	public interface ProcessCallback {
		/**
		 * After a load on the worker thread; drawable is null when the image could not be had.
		 */
		public void onTaskOver(String url, Drawable drawable);

		/**
		 * When the image came from the memory cache.
		 */
		public void onMemoryOver(String url, Drawable drawable);
	}

	protected final Resources mResources;
	protected final LruCache<String, Bitmap> mMemoryCache;
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * The url each view waits for; a result for an older url is dropped. Used on the main thread.
	 */
	private final WeakHashMap<ImageView, String> mPending = new WeakHashMap<ImageView, String>();

	protected ImageWorker(Context context) {
		mResources = context.getResources();
		// An eighth of the heap limit, e.g. 256 MB gives 32 MB of bitmaps; min keeps it in int
		// range for LruCache.
		int maxSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		mMemoryCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Byte count makes maxSize a number of bytes rather than of entries.
				return bitmap.getByteCount();
			}
		};
	}

	/**
	 * Reads the bitmap of url, scaled down to about width x height when both are above 0. Runs on
	 * a worker thread; null when it fails.
	 */
	protected abstract Bitmap processBitmap(String url, int width, int height);

	/**
	 * @param fadeIn 异步加载完成时是否渐显
	 */
	public void loadImage(final ImageView imageView, final String url, final int width, final int height,
			final boolean fadeIn, final ProcessCallback callback) {
		Bitmap bitmap = mMemoryCache.get(url);
		if (bitmap != null) {
			// Removing the entry makes any load still running for this view drop its result, so
			// the cached image is not replaced.
			mPending.remove(imageView);
			Drawable drawable = new BitmapDrawable(mResources, bitmap);
			imageView.setImageDrawable(drawable);
			if (callback != null) {
				callback.onMemoryOver(url, drawable);
			}
			return;
		}

		// Overwrites an older url for the same view, so only the latest request is shown.
		mPending.put(imageView, url);
		mExecutor.execute(() -> {
			// Runs on a pool thread; two views asking for the same uncached url each run
			// processBitmap.
			final Bitmap result = processBitmap(url, width, height);
			if (result != null) {
				// Failures are not cached, so the next call tries again.
				mMemoryCache.put(url, result);
			}
			mHandler.post(() -> {
				// The result is dropped when the view now waits for another url or was served from
				// memory in the meantime.
				if (!url.equals(mPending.get(imageView))) {
					return;
				}
				mPending.remove(imageView);
				Drawable drawable = null;
				// On failure the view keeps what it showed; only the callback learns of it, with a
				// null drawable.
				if (result != null) {
					drawable = new BitmapDrawable(mResources, result);
					imageView.setImageDrawable(drawable);
					if (fadeIn) {
						// Alpha is reset to 0 and animated to 1 over 300 ms, only for loads that
						// went to a worker.
						imageView.setAlpha(0f);
						imageView.animate().alpha(1f).setDuration(300);
					}
				}
				if (callback != null) {
					callback.onTaskOver(url, drawable);
				}
			});
		});
	}
}
