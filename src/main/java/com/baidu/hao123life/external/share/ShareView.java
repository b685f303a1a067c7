/*
 * A share menu that inflates a layout with four platform buttons and a background area, then hands
 * the chosen share to the cloud SDK's SocialShare. The caller supplies the image URL, link,
 * content and title through setData, and a ControllerCallBack that hides the menu. A tap goes
 * through onClick to share(String), which picks the image: the bundled square app icon, or a
 * bitmap fetched from the image URL. share(String, Bitmap) then builds the ShareContent for that
 * platform and passes DefaultListener, which reads currentType and mContext back from this view.
 */
package com.baidu.hao123life.external.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.hao123life.R;
import com.baidu.hao123life.external.kpi.KPIConfig;
import com.baidu.hao123life.external.kpi.KPIUtils;
import com.bralaren.framework.cache.image.ImageFetcher;
import com.bralaren.framework.cache.image.ImageWorker;
import com.bralaren.framework.utils.UnitUtils;

public class ShareView extends RelativeLayout implements View.OnClickListener {

    private ViewGroup mWeixinTimelineGroup;

    private ViewGroup mWeixinGroup;

    private ViewGroup mQQFriendGroup;

    private ViewGroup mSinaGroup;

    private View mShareBgView;

    private LinearLayout mContainer;

    private String mTitle;

    private String mContent;

    private String mLinkUrl;

    private ShareContent mShareContent;

    private SocialShare mSocialShare;

    /**
     * Package-private so DefaultListener can log the cancel event with it.
     */
    Context mContext;

    /**
     * May be null; every hide call checks it first.
     */
    ControllerCallBack mControllerCallBack;

    /**
     * When true, the image URL is fetched for every platform; when false, only Sina Weibo fetches
     * it and the others get the app icon.
     */
    private boolean mIsLoadShareImg;

    /**
     * Image URL from setData; null, empty or the literal text "null" all count as no image.
     */
    String mDownloadUrl;

    private DefaultListener mDefaultListener = new DefaultListener(this);

    private boolean mIsFromSailorBrowser;

    public ShareView(Context context, boolean isLoadImg) {
        this(context, isLoadImg, true);
    }

    public ShareView(Context context, boolean isLoadImg, boolean isFromSailorBrowser) {
        super(context);
        mContext = context;
        mIsLoadShareImg = isLoadImg;
        mIsFromSailorBrowser = isFromSailorBrowser;

        initViews();
        // The SDK client id is set only when the instance has none, so an id already set is kept.
        initShare();
    }

    private void initShare() {
        mSocialShare = SocialShare.getInstance(mContext);
        mSocialShare.setContext(mContext);
        if (mSocialShare != null && TextUtils.isEmpty(mSocialShare.getClientId())) {
            mSocialShare.setClientId("YOUR_CLIENT_ID");
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.view_share_menu, this);

        mSinaGroup = (RelativeLayout) findViewById(R.id.sina_back);
        mWeixinTimelineGroup = (RelativeLayout) findViewById(R.id.pengyouquan_back);
        mWeixinGroup = (RelativeLayout) findViewById(R.id.weixin_back);
        mQQFriendGroup = (RelativeLayout) findViewById(R.id.qqfriend_back);

        mSinaGroup.setOnClickListener(this);
        mWeixinTimelineGroup.setOnClickListener(this);
        mWeixinGroup.setOnClickListener(this);
        mQQFriendGroup.setOnClickListener(this);

        mShareBgView = findViewById(R.id.share_bg_part);
        mShareBgView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mControllerCallBack != null) {
                    mControllerCallBack.hide();
                }
            }
        });

        // Spreads the four 55 dp buttons across the screen: with dip2pix giving 165 and a width of
        // 1080, padding is (1080 - 660) / 10 = 42 on each side of the container.
        int itemPix = UnitUtils.dip2pix(mContext, 55);
        int padding = (KPIConfig.SCREEN_WIDTH() - itemPix * 4) / 10;

        mContainer = (LinearLayout) findViewById(R.id.share_container);

        mContainer.setPadding(padding, 0, padding, 0);
    }

    /**
     * Uses the app icon when there is no image URL, or when the URL is set but the type is not
     * Sina Weibo and mIsLoadShareImg is false; otherwise the share waits for the fetched bitmap.
     */
    private void share(final String shareType) {
        if (TextUtils.isEmpty(mDownloadUrl) || "null".equals(mDownloadUrl)) {
            share(shareType,
                    BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_square));
        } else {
            if (shareType.equals(MediaType.SINAWEIBO.toString()) || mIsLoadShareImg) {

                ImageView imageView = new ImageView(mContext);
                ImageFetcher fetcher = ImageFetcher.get();
                // The result is used only if its URL still equals mDownloadUrl, so a fetch
                // overtaken by a newer setData is dropped. A result that is not a BitmapDrawable
                // starts no share.
                fetcher.loadImage(imageView, mDownloadUrl, 0, 0, true, new ImageWorker.ProcessCallback() {

                    @Override
                    public void onTaskOver(String value, Drawable drawable) {
                        if (value.equals(mDownloadUrl) && drawable instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            share(shareType, bitmap);
                        }
                    }

                    @Override
                    public void onMemoryOver(String value, Drawable drawable) {
                        if (value.equals(mDownloadUrl) && drawable instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            share(shareType, bitmap);
                        }
                    }
                });
            } else {
                share(shareType,
                        BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_square));
            }
        }

    }

    /**
     * Type of the latest share, read by DefaultListener.onCancel.
     */
    String currentType;

    /**
     * Builds a fresh ShareContent on each call. WeChat friend and QQ get title and content
     * separately; WeChat timeline gets them joined as the title only; every other type, Sina Weibo
     * among the buttons here, gets them joined as the content. Title "A" and content "B" give "A
     * B".
     */
    final void share(final String shareType, Bitmap bitmap) {
        currentType = shareType;
        mShareContent = new ShareContent();
        // For QQ friend with an image URL (not empty or "null"), the image is passed as a URI and the
        // bitmap argument is ignored.
        if (shareType.equals(MediaType.QQFRIEND.toString()) && !"".equals(mDownloadUrl)
                && mDownloadUrl != null && !"null".equals(mDownloadUrl)) {
            mShareContent.setImageUri(Uri.parse(mDownloadUrl));
        } else {
            mShareContent.setImageData(bitmap);
        }

        // The link is set for every platform.
        mShareContent.setLinkUrl(mLinkUrl);
        if (shareType.equals(MediaType.WEIXIN_FRIEND.toString())) {
            mShareContent.setContent(mContent);
            mShareContent.setTitle(mTitle);
            mShareContent.setWXMediaObjectType(5);
            mSocialShare.share(mShareContent, shareType, mDefaultListener, true);
        } else if (shareType.equals(MediaType.QQFRIEND.toString())) {
            mShareContent.setContent(mContent);
            mShareContent.setTitle(mTitle);
            mSocialShare.share(mShareContent, shareType, mDefaultListener, true);
        } else if (shareType.equals(MediaType.WEIXIN_TIMELINE.toString())) {
            mShareContent.setTitle(mTitle + " " + mContent);
            mSocialShare.share(mShareContent, shareType, mDefaultListener, true);
        } else {
            mShareContent.setContent(mTitle + " " + mContent);
            mSocialShare.share(mShareContent, shareType, mDefaultListener, true);
        }
    }

    @Override
    public void onClick(View v) {
        // Each button starts its share and logs "detail_share_to" with a short platform code. The
        // menu is hidden after any click, even an unknown id, and this can happen before an
        // asynchronous image fetch has finished.
        switch (v.getId()) {
            case R.id.pengyouquan_back:
                share(MediaType.WEIXIN_TIMELINE.toString());
                KPIUtils.logOnEvent(mContext, "detail_share_to", "pyq");
                break;
            case R.id.weixin_back:
                share(MediaType.WEIXIN_FRIEND.toString());
                KPIUtils.logOnEvent(mContext, "detail_share_to", "wx");
                break;
            case R.id.qqfriend_back:
                share(MediaType.QQFRIEND.toString());
                KPIUtils.logOnEvent(mContext, "detail_share_to", "qq");
                break;
            case R.id.sina_back:
                share(MediaType.SINAWEIBO.toString());
                KPIUtils.logOnEvent(mContext, "detail_share_to", "wb");
                break;
            default:
                break;
        }
        if (mControllerCallBack != null) {
            mControllerCallBack.hide();
        }
    }

    public void setControllerCallBack(ControllerCallBack callback) {
        mControllerCallBack = callback;
    }

    /**
     * Only stores the values; they are read at the next button tap.
     */
    public void setData(String downloadUrl, String linkUrl, String content, String title) {
        mDownloadUrl = downloadUrl;
        mLinkUrl = linkUrl;
        mContent = content;
        mTitle = title;
    }

    /**
     * Called when the background area is tapped and after each button tap.
     */
    public interface ControllerCallBack {
        public abstract void hide();
    }

}
