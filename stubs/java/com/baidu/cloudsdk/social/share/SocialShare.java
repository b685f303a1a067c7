// Stand-in for the cloud SDK's social share: the share targets (WeChat, QQ, Weibo, e-mail) can't be had here.
package com.baidu.cloudsdk.social.share;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;

/**
 * Hands the content to no target app or network. The listener hears onComplete when the content
 * holds what the target needs, else onError.
 */
public class SocialShare {

    private static SocialShare instance;

    private Context context;

    private String clientId;

    public static synchronized SocialShare getInstance(Context context) {
        if (instance == null) {
            instance = new SocialShare();
            instance.setContext(context);
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Weibo posts text with an image, e-mail sends text, and the WeChat and QQ targets share a
     * titled link. The system property share.outcome, read at each call, stands for the target
     * app and the person using it: "cancel", they back out of its share screen (onCancel);
     * "error", the target fails, e.g. it is not installed (onError). The last argument changes
     * nothing here.
     */
    public void share(ShareContent content, String mediaType, IBaiduListener listener, boolean withUi) {
        String missing;
        if (MediaType.SINAWEIBO.toString().equals(mediaType)) {
            missing = TextUtils.isEmpty(content.getContent()) ? "content"
                    : content.getImageData() == null && content.getImageUri() == null ? "image" : null;
        } else if (MediaType.EMAIL.toString().equals(mediaType)) {
            missing = TextUtils.isEmpty(content.getContent()) ? "content" : null;
        } else {
            missing = TextUtils.isEmpty(content.getLinkUrl()) ? "link url"
                    : TextUtils.isEmpty(content.getTitle()) ? "title" : null;
        }
        String outcome = System.getProperty("share.outcome", "");
        if (outcome.equals("cancel")) {
            listener.onCancel();
        } else if (outcome.equals("error")) {
            listener.onError(new BaiduException(mediaType + " share failed"));
        } else if (missing == null) {
            listener.onComplete();
        } else {
            listener.onError(new BaiduException(mediaType + " share needs a " + missing));
        }
    }
}
