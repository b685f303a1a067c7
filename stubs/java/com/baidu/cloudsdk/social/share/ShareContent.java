// Stand-in for the cloud SDK's share content: what the app hands to a share target.
package com.baidu.cloudsdk.social.share;

import android.graphics.Bitmap;
import android.net.Uri;

public class ShareContent {

    private Uri imageUri;

    private Bitmap imageData;

    private String linkUrl;

    private String content;

    private String title;

    private int wxMediaObjectType;

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWXMediaObjectType(int wxMediaObjectType) {
        this.wxMediaObjectType = wxMediaObjectType;
    }
}
