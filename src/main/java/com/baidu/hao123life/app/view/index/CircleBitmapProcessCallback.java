/*
 * Image post-processor that swaps each bitmap loaded into an MImageView for the circular version
 * from ImageUtils; neither the key nor the held item is consulted.
 */
package com.baidu.hao123life.app.view.index;

import android.graphics.Bitmap;

import com.bralaren.framework.utils.ImageUtils;
import com.bralaren.framework.widget.base.MImageView;

class CircleBitmapProcessCallback implements MImageView.IProcessCallback {
	final ProductItemView item;
	
	CircleBitmapProcessCallback(ProductItemView view) {
		this.item = view;
	}

	@Override
	public Bitmap processBitmap(String key, Bitmap bitmap) {
		return ImageUtils.getCircleBitmap(bitmap);
	}
}
