/*
 * Turns each bitmap loaded into the title bar avatar image into a circular bitmap through
 * ImageUtils before it is shown.
 */
package com.baidu.hao123life.app.fragment;

import android.graphics.Bitmap;

import com.bralaren.framework.utils.ImageUtils;
import com.bralaren.framework.widget.base.MImageView;

class CircleAvatarProcessor implements MImageView.IProcessCallback {
    final IndexFragment fragment;

    CircleAvatarProcessor(IndexFragment indexFragment) {
        fragment = indexFragment;
    }

    /**
     * The string argument is ignored; only the bitmap decides the output.
     */
    public Bitmap processBitmap(String s, Bitmap bitmap) {
        return ImageUtils.getCircleBitmap(bitmap);
    }
}
