/*
 * Displays a remote image on an MImageView. The url arrives either straight through setImageUrl
 * or, when setDataContext runs, from the binding_imageurl value the proxy stored while attributes
 * were parsed. setImageUrl records it in mUrl and asks ImageFetcher to load it. When a process
 * callback is set, each loaded drawable passes through it, and the result is shown only while its
 * url still matches mUrl.
 */
package com.bralaren.framework.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bralaren.framework.R;
import com.bralaren.framework.cache.image.ImageFetcher;
import com.bralaren.framework.cache.image.ImageWorker;
import com.bralaren.framework.widget.base.MImageView;

/**
 * Shows an image from a url, loaded through ImageFetcher. The url comes from setImageUrl or from
 * the binding_imageurl expression when a data context is set.
 */
public class MThumbImageView extends MImageView {
	/**
	 * Optional; while it is null, process does nothing with a loaded drawable.
	 */
	private IProcessCallback mProcessCallback;
	/**
	 * The url most recently requested; process compares against it, so a late result for an older
	 * url is dropped.
	 */
	private String mUrl;

	public MThumbImageView(Context context) {
		super(context);
	}

	public MThumbImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Stores the attribute's raw string under its styleable index, so setDataContext can resolve
	 * it against each new data context.
	 */
	@Override
	protected void initializeAttr(AttributeSet attrs, int defStyle) {
		super.initializeAttr(attrs, defStyle);
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
		mProxy.setBindingValue(R.styleable.DataContext_binding_imageurl, a.getString(R.styleable.DataContext_binding_imageurl));
		a.recycle();
	}

	/**
	 * The bound value is resolved again on every data context change, so a recycled view follows
	 * its new item.
	 */
	@Override
	public void setDataContext(Object value) {
		super.setDataContext(value);
		if (mProxy.hasBindingValue(R.styleable.DataContext_binding_imageurl)) {
			Object url = mProxy.getBindingValue(R.styleable.DataContext_binding_imageurl);
			// A non-string value goes through String.valueOf, so a bound number 42 becomes "42". A
			// null value becomes null, which clears the image.
			setImageUrl(url == null ? null : String.valueOf(url));
		}
	}

	/**
	 * An empty url clears the image. A loaded bitmap goes through the process callback, if any,
	 * before it is shown.
	 */
	public void setImageUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			mUrl = null;
			setImageDrawable(null);
			return;
		}
		// For the same url, the current drawable stays on screen while the fetch runs again.
		if (!url.equals(mUrl)) {
			// a reused list row must not show the previous row's image while it loads
			setImageDrawable(null);
		}
		mUrl = url;
		// Both completion paths, a finished task and a memory hit, end in process.
		ImageFetcher.get().loadImage(this, url, 0, 0, false, new ImageWorker.ProcessCallback() {
			@Override
			public void onTaskOver(String url, Drawable drawable) {
				process(url, drawable);
			}

			@Override
			public void onMemoryOver(String url, Drawable drawable) {
				process(url, drawable);
			}
		});
	}

	private void process(String url, Drawable drawable) {
		// All three must hold: a callback is set, the url is still the current one, and the
		// drawable wraps a bitmap. If mUrl was cleared by an empty url, equals is false and
		// nothing is shown.
		if (mProcessCallback != null && url.equals(mUrl) && drawable instanceof BitmapDrawable) {
			Bitmap bitmap = mProcessCallback.processBitmap(url, ((BitmapDrawable) drawable).getBitmap());
			setImageBitmap(bitmap);
		}
	}

	/**
	 * The callback is read only when a load finishes, so setting it after setImageUrl but before
	 * that load completes still applies to it.
	 */
	public void setProcessCallbackListener(IProcessCallback callback) {
		mProcessCallback = callback;
	}
}
