/*
 * Turns the web view's vertical scroll into title bar styling. The offset is clamped to
 * scrollThreshold and scaled to a 0 to 1 ratio that sets the background alpha; the icons use twice
 * that ratio, fading the dark set out over the first half of the threshold and the light set in
 * over the second half.
 */
package com.baidu.hao123life.app.activity.product;

import com.baidu.hao123life.R;
import com.baidu.hao123life.widget.WebViewScrollListener;

class TitleBarScrollListener implements WebViewScrollListener {
    final DetailActivity activity;

    TitleBarScrollListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        // Example with threshold 640: t = 160 gives ratio 0.25 and background alpha 63, doubled to
        // 0.5 so dark icons get alpha 127; t = 480 gives 0.75, doubled to 1.5, so light icons get
        // alpha 127.
        int scrollY = t < activity.scrollThreshold ? t
                : activity.scrollThreshold;
        float providedAlpha = (float) scrollY / activity.scrollThreshold;
        int alpha = (int) (255 * providedAlpha);
        // Negative positions (overscroll) leave the background alpha as it is.
        if (t >= 0) {
            activity.titleBarBg.setAlpha(alpha);
        }
        providedAlpha = providedAlpha * 2;
        // At exactly half the threshold the doubled ratio is 1, so the else branch runs with alpha
        // 0.
        if (1 - providedAlpha > 0) {
            activity.titleDark = true;
            activity.titleAlpha = (int) ((1 - providedAlpha) * 255);
            // 更新关闭按钮状态
            activity.closeButton.setImageResource(R.drawable.titlebar_close_detail);
            activity.closeButton.setAlpha(activity.titleAlpha);
            // Called after titleDark and titleAlpha change, since updateFavorIcon reads both.
            activity.updateFavorIcon();
            // 更新分享按钮状态
            activity.shareButton.setImageResource(R.drawable.titlebar_share);
            activity.shareButton.setAlpha(activity.titleAlpha);
        } else {
            activity.titleDark = false;
            activity.titleAlpha = (int) (-1 * (1 - providedAlpha) * 255);
            // 更新关闭按钮状态
            activity.closeButton.setImageResource(R.drawable.titlebar_back);
            activity.closeButton.setAlpha(activity.titleAlpha);
            activity.updateFavorIcon();
            // 更新分享按钮状态
            activity.shareButton.setImageResource(R.drawable.titlebar_share_up);
            activity.shareButton.setAlpha(activity.titleAlpha);
        }
    }
}
