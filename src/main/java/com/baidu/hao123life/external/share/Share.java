/*
 * Wraps a ShareView in a full-screen, focusable PopupWindow shown at the bottom of the parent's
 * window; ShareView closes the popup through its hide callback.
 */
package com.baidu.hao123life.external.share;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Opens the share menu ({@link ShareView}) over the screen of the given view.
 */
public class Share {

    /**
     * @param img       image to share; see ShareView for when it is loaded
     * @param url       link to share
     * @param isLoadImg load img for every target, not only Sina Weibo
     */
    public static void showShareView(Activity activity, View parent, String img, String url, String title,
            String content, boolean isLoadImg) {
        ShareView shareView = new ShareView(activity, isLoadImg);
        // Content comes before title here, unlike the parameter order of showShareView.
        shareView.setData(img, url, content, title);
        final PopupWindow popupWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        shareView.setControllerCallBack(new ShareView.ControllerCallBack() {

            @Override
            public void hide() {
                popupWindow.dismiss();
            }
        });
        // parent must be attached to a window, because its window token places the popup.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
