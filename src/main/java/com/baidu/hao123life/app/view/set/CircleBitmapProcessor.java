/*
 * Image post-processing callback that turns each loaded bitmap into a circular one through
 * ImageUtils. It ignores the url and never uses the UserView it holds.
 */
package com.baidu.hao123life.app.view.set;

import android.graphics.Bitmap;

import com.bralaren.framework.utils.ImageUtils;
import com.bralaren.framework.widget.base.MImageView;

class CircleBitmapProcessor implements MImageView.IProcessCallback {

    final UserView userView;

    CircleBitmapProcessor(UserView userView) {
        this.userView = userView;
    }

    @Override
    public Bitmap processBitmap(String url, Bitmap bitmap) {
        return ImageUtils.getCircleBitmap(bitmap);
    }
}
