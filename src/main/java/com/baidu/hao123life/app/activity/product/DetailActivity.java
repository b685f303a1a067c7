/*
 * Shows one product's detail page in a web view, under a title bar whose close, favourite and
 * share buttons fade and swap icons as the page scrolls. Product data arrives by intent in
 * onQueryArguments, then onApplyData requests the detail, loads the url if already known and
 * checks favourite state; small listener and callback classes call back into the package-private
 * fields and methods here. Favourite changes update the icon before the request, with favorPending
 * letting only one request run, and the callbacks confirm or revert them and broadcast the new
 * state. Sharing first fetches a short url, cached in shareUrl.
 */
package com.baidu.hao123life.app.activity.product;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.hao123life.Application;
import com.baidu.hao123life.R;
import com.baidu.hao123life.activity.NeedGoHomeActivity;
import com.baidu.hao123life.app.activity.LoginActivity;
import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.entity.UserEntity;
import com.baidu.hao123life.app.model.FavoriteModel;
import com.baidu.hao123life.app.model.NewsDetailModel;
import com.baidu.hao123life.app.model.ShortUrlModel;
import com.baidu.hao123life.external.kpi.KPIUtils;
import com.baidu.hao123life.external.share.Share;
import com.baidu.hao123life.widget.ErrorView;
import com.baidu.hao123life.widget.LoadingView;
import com.baidu.hao123life.widget.LoadingView2;
import com.baidu.hao123life.widget.WebView;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.manager.WindowManager;
import com.bralaren.framework.utils.HttpUtils;

/**
 * 商品详情
 */
public class DetailActivity extends NeedGoHomeActivity {

    /**
     * 关闭按钮
     */
    @ViewInject(R.id.imgclose)
    ImageView closeButton;
    /**
     * 收藏按钮
     */
    @ViewInject(R.id.imgfav)
    private ImageView favButton;
    /**
     * 分享按钮
     */
    @ViewInject(R.id.imgshare)
    ImageView shareButton;
    /**
     * 详情webview
     */
    @ViewInject(R.id.webview)
    WebView webView;
    /**
     * 用来做滑动渐变效果的图片
     */
    @ViewInject(R.id.titlebar_bg)
    ImageView titleBarBg;
    /**
     * 分享时加载短地址的progress
     */
    @ViewInject(R.id.share_loading)
    LoadingView2 shareLoading;

    /**
     * 商品标识
     */
    private ProductEntity product;
    /**
     * productId and productType go with every detail and favourite request; title, url and image
     * are replaced by ProductDetailCallback when the detail response has a result.
     */
    private String productId;
    String productTitle;
    String productUrl;
    String productImg;
    private int productType;
    /**
     * 收藏状态
     */
    boolean isFavor;

    private ShortUrlModel shortUrlLoader;
    private FavoriteModel favorActionLoader;
    private NewsDetailModel detailLoader;
    /**
     * True while an add or remove request is in flight: set before the request and cleared by
     * AddFavorCallback or RemoveFavorCallback, so taps in between are ignored.
     */
    boolean favorPending;
    /**
     * 收藏时判断以及谁进入详情
     */
    private String fromTag;

    /**
     * Short url for sharing; empty until ShortUrlCallback stores one, after which share taps skip
     * the request.
     */
    String shareUrl;
    /** 背景切换标识 */
    boolean titleDark = true;
    /**
     * titleAlpha is the 0 to 255 alpha of the title bar icons and titleDark selects the dark icon
     * set; TitleBarScrollListener keeps both and updateFavorIcon reads them.
     */
    int titleAlpha = 255;
    /**
     * A third of the screen height, set in onApplyData; scrolling this far makes the title
     * background fully opaque.
     */
    public int scrollThreshold;
    @ViewInject(R.id.status_bg)
    private View statusBar;
    @ViewInject(R.id.loadingview_detail)
    private LoadingView detailLoading;
    @ViewInject(R.id.errorview_detail)
    private ErrorView errorView;

    @Override
    protected int getStatusBarColorRes() {
        return R.color.transparent;
    }

    /**
     * Shows the share spinner and asks for a short form of productUrl; ShortUrlCallback hides the
     * spinner and, on success, stores shareUrl and shares.
     */
    public void requestShortUrl() {
        if (this.shortUrlLoader == null) {
            this.shortUrlLoader = new ShortUrlModel(this);
        }
        shareLoading.setVisibility(View.VISIBLE);

        this.shortUrlLoader.shortenUrl(this.productUrl, new ShortUrlCallback(this));
    }

    @Override
    protected void onApplyData() {
        super.onApplyData();
        // Example: a 1920-pixel screen gives 1920 * 1 / 3 = 640.
        scrollThreshold = WindowManager.get().getScreenHeight() * 1 / 3;
        // With a url from the intent, the page loads at once and the detail request runs quietly,
        // only refreshing title, image and url; without one, the loading view stays until the
        // response supplies the url.
        loadDetail(!TextUtils.isEmpty(this.productUrl));

        if (!TextUtils.isEmpty(this.productUrl)) {
            webView.setDataSource(this.productUrl);
        }
        loadFavorState();
    }

    /**
     * @param quiet 为 true 时不显示加载中及加载错误视图
     */
    final void loadDetail(boolean quiet) {
        if (!quiet) {
            this.showLoading();
        }
        if (this.detailLoader == null) {
            this.detailLoader = new NewsDetailModel(this);
        }

        // The callback gets the same quiet flag, so a quiet request shows neither the loading nor
        // the error view at either end.
        this.detailLoader.requestNewsDetail(this.productId, this.productType, new ProductDetailCallback(this, quiet));

    }

    /**
     * 响应按返回键
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KPIUtils.statOnEvent(this, "detail_back");
    }

    @Override
    protected void onBindListener() {
        super.onBindListener();
        // The title background starts fully transparent; TitleBarScrollListener raises its alpha
        // as the page scrolls.
        titleBarBg.setAlpha(0);
        closeButton.setOnClickListener(new BackClickListener(this));
        favButton.setOnClickListener(new FavorClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        // The web view's error action retries only the favourite-state check, while the separate
        // error view retries the whole detail request.
        webView.setActionCallback(new RetryFavorStateListener(this));
        webView.setScrollListener(new TitleBarScrollListener(this));
        errorView.setActionCallback(new RetryDetailListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // From KitKat on, the spacer view takes the status bar's height; on older versions it is
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
            params.height = (int) WindowManager.get().getStatusBarHeight();
            statusBar.setLayoutParams(params);
        } else {
            statusBar.setVisibility(View.GONE);
        }
        KPIUtils.statOnEvent(this, "detail");
    }

    /**
     * Reverts the icon that addFavor switched early back to not-favourite; the toast is skipped
     * for error status -2 and for the not-login case.
     */
    final void onAddFavorFailed(boolean showToast) {
        if (showToast) {
            this.showToastMessage(R.string.addfav_error);
        }
        this.isFavor = false;
        updateFavorIcon();
    }

    final void onRemoveFavorFailed(boolean showToast) {
        if (showToast) {
            this.showToastMessage(R.string.removefav_error);
        }
        this.isFavor = true;
        updateFavorIcon();
    }

    /**
     * hideLoading, showLoading and showError each set both overlay views, so at most one of the
     * loading and error views is visible.
     */
    final void hideLoading() {
        detailLoading.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void showLoading() {
        detailLoading.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    final void showError() {
        detailLoading.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroyWebView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The webview handles the key first. Only a back press that is not a repeat finishes here,
        // counted as onBackPressed counts it; held-key repeats go to super.
        if (webView.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            KPIUtils.statOnEvent(this, "detail_back");
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A logged-out user just gets the icon for the current isFavor; a logged-in user gets a check
     * whose FavorStateCallback sets isFavor and redraws.
     */
    final void loadFavorState() {
        if (!UserEntity.get().isLogin()) {
            this.updateFavorIcon();
        } else {
            if (this.favorActionLoader == null) {
                this.favorActionLoader = new FavoriteModel(this);
            }
            this.favorActionLoader.checkFavorite(this.productId, this.productType, new FavorStateCallback(this));
        }
    }

    /**
     * Picks one of four icons from titleDark and isFavor, then applies titleAlpha so the favourite
     * button fades together with the close and share buttons.
     */
    final void updateFavorIcon() {
        if (titleDark) {
            // 更新收藏按钮状态
            if (this.isFavor) {
                this.favButton.setImageResource(R.drawable.titlebar_fav);
            } else {
                this.favButton.setImageResource(R.drawable.titlebar_unfav);
            }
        } else {
            // 更新收藏按钮状态
            if (this.isFavor) {
                this.favButton.setImageResource(R.drawable.titlebar_fav_up);
            } else {
                this.favButton.setImageResource(R.drawable.titlebar_unfav_up);
            }
        }
        favButton.setAlpha(titleAlpha);
    }

    @Override
    protected void onQueryArguments(Intent intent) {
        super.onQueryArguments(intent);

        // A serialized ProductEntity comes first and is rejected with a toast and finish when it
        // has no url; otherwise separate id, url and type extras are read, with type defaulting to
        // 0.
        if (intent.hasExtra("product")) {
            this.product = (ProductEntity) intent.getSerializableExtra("product");
            productId = product.id;
            productTitle = product.title;
            productUrl = product.url;
            productImg = product.img;
            productType = product.type;
            if (TextUtils.isEmpty(productUrl)) {
                this.showToastMessage(R.string.param_error);
                this.finish();
            }
        } else {
            productId = intent.getStringExtra("product_id");
            productUrl = intent.getStringExtra("product_url");
            productType = intent.getIntExtra("product_type", 0);
        }

        if (intent != null) {
            fromTag = intent.getStringExtra("tag_from");
        }
    }

    /**
     * Only shareUrl and productTitle are checked; productImg is passed on as it is.
     */
    final void share() {
        if (TextUtils.isEmpty(this.shareUrl) || TextUtils.isEmpty(productTitle)) {
            // 参数异常
            this.showToastMessage(R.string.share_param_error);
            return;
        }
        Share.showShareView(this, webView, productImg, shareUrl,
                productTitle, this.getResources().getString(R.string.detail_share_title), true);

    }

    /**
     * Checks run in order: no network shows a toast, a logged-out user goes to login with request
     * code 1002, then the current isFavor picks add or remove. Removal logs "my" as its source
     * when opened with tag_from "msg_from_fav", else "detail".
     */
    final void toggleFavor() {
        if (!HttpUtils.isNetWorkConnected(this)) {
            this.showToastMessage(R.string.network_invalid);
        } else if (!UserEntity.get().isLogin()) {
            this.startActivityForResult(new Intent(this, LoginActivity.class), 1002);
        } else if (!isFavor) {
            // 未收藏，添加
            KPIUtils.statOnEvent(this, "detail_favor");
            this.addFavor();
        } else {
            if ("msg_from_fav".equals(this.fromTag)) {
                KPIUtils.logOnEvent(this, "detail_favor_cancel", "my");
            } else {
                KPIUtils.logOnEvent(this, "detail_favor_cancel", "detail");
            }
            // 已收藏，移除
            this.removeFavor();
        }
    }

    private void addFavor() {
        // A tap while a request is pending is ignored, keeping one favourite request in flight.
        if (this.favorPending) {
            return;
        }
        // The icon switches before the request; onAddFavorFailed switches it back.
        this.isFavor = true;
        this.updateFavorIcon();
        if (this.favorActionLoader == null) {
            this.favorActionLoader = new FavoriteModel(this);
        }
        this.favorPending = true;

        this.favorActionLoader.addFavorite(this.productId, this.productType, new AddFavorCallback(this));
    }

    final void onAddFavorSuccess() {
        this.showToastMessage(R.string.addfav_succ);
        this.isFavor = true;
        this.updateFavorIcon();
        // The full product is broadcast only when it came in by intent; the id-and-state broadcast
        // is always sent.
        if (product != null) {
            Application.getInstance().sendLocalBroadcast(
                    new Intent("action_add_fav").putExtra("product",
                            product));
        }
        Application.getInstance().sendLocalBroadcast(
                new Intent("action_detail_favor")
                        .putExtra("product_id", productId)
                        .putExtra("product_isfavor", isFavor));
    }

    private void removeFavor() {
        if (this.favorPending) {
            return;
        }
        // Same early switch as addFavor, undone by onRemoveFavorFailed.
        this.isFavor = false;
        this.updateFavorIcon();
        if (this.favorActionLoader == null) {
            this.favorActionLoader = new FavoriteModel(this);
        }
        this.favorPending = true;
        this.favorActionLoader.dropFavorite(this.productId, this.productType, new RemoveFavorCallback(this));

    }

    final void onRemoveFavorSuccess() {
        this.showToastMessage(R.string.removefav_succ);
        this.isFavor = false;
        this.updateFavorIcon();
        if (product != null) {
            Application.getInstance().sendLocalBroadcast(
                    new Intent("action_remove_fav").putExtra("product",
                            product));
        }
        Application.getInstance().sendLocalBroadcast(
                new Intent("action_detail_favor")
                        .putExtra("product_id", productId)
                        .putExtra("product_isfavor", isFavor));
    }

}
