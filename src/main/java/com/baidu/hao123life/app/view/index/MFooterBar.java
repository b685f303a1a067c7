/*
 * Footer bar for pull-to-refresh lists, implementing IFooterBar. It holds a progress image, status
 * text, load-all text, a radar image, a loading image and a separator within a root layout.
 * onFindView looks these parts up by id, and showLoading, showLoadAll and showRadar switch between
 * three display states by visibility alone. onApplyTheme sets the text colors through ThemeHelper,
 * and pull offsets are ignored.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.hao123life.R;
import com.bralaren.framework.manager.ThemeHelper;
import com.bralaren.framework.widget.IFooterBar;
import com.bralaren.framework.widget.LoadingImageView;
import com.bralaren.framework.widget.base.MTextView;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

/**
 * Pull to refresh列表RadarFooter
 * 
 */
public class MFooterBar extends MRelativeLayout<Void> implements IFooterBar {

    protected LoadingImageView progressImage;

    protected LoadingImageView loadingImage;

    protected ImageView radarImage;

    protected MTextView statusText;

    protected MTextView loadAllText;

    protected View sepView;

    protected RelativeLayout rootLayout;

    public MFooterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MFooterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MFooterBar(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pull_to_refresh_radar_footer;
    }

    @Override
    protected void initializeLayout(Context context) {
        super.initializeLayout(context);
    }
    
    @Override
    protected void initializeView(Context context)
    {
        super.initializeView(context);
        // White, non-focusable and non-clickable, so the footer itself takes neither focus nor
        // clicks.
        setBackgroundColor(Color.WHITE);
        setFocusable(false);
        setClickable(false);
    }

    @Override
    protected void onApplyData() {
    }

    @Override
    public void onApplyTheme(String id) {
        ThemeHelper.setTextColor(statusText, R.color.widget_loadingbar_percent);
        ThemeHelper
                .setTextColor(loadAllText, R.color.widget_loadingbar_percent);
    }

    @Override
    protected void onBindListener() {
    }

    @Override
    protected void onFindView() {
        progressImage = (LoadingImageView) findViewById(R.id.pull_to_refresh_progress);
        loadingImage = (LoadingImageView) findViewById(R.id.pull_to_refresh_loading_image);
        statusText = (MTextView) findViewById(R.id.pull_to_refresh_text);
        loadAllText = (MTextView) findViewById(R.id.pull_to_refresh_loadall);
        radarImage = (ImageView) findViewById(R.id.pull_to_refresh_radar_img);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        sepView = (View) findViewById(R.id.sep_view);
    }

    @Override
    public void onPull(float offset) {
    }
    
    /**
     * Empty override: calling setVisibility on the bar itself changes nothing. Only the show
     * methods change what is visible, and they do it through the child views.
     */
    @Override
    public void setVisibility(int visibility)
    {
    }

    /**
     * Load-all state: the separator is the only part set VISIBLE; every other part and rootLayout
     * are set GONE.
     */
    public void showLoadAll() {
        progressImage.setVisibility(GONE);
        statusText.setVisibility(GONE);
        loadAllText.setVisibility(GONE);
        radarImage.setVisibility(GONE);
        loadingImage.setVisibility(GONE);
        sepView.setVisibility(VISIBLE);
        rootLayout.setVisibility(GONE);
    }

    public void showLoading() {
        progressImage.setVisibility(VISIBLE);
        statusText.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps space for the load-all text and the radar and loading
        // images, so the layout does not shift when the loading state begins.
        loadAllText.setVisibility(INVISIBLE);
        radarImage.setVisibility(INVISIBLE);
        loadingImage.setVisibility(INVISIBLE);
        rootLayout.setVisibility(VISIBLE);
        sepView.setVisibility(GONE);
    }

    /**
     * Radar state hides every part. The separator is set INVISIBLE so it keeps its space, and
     * rootLayout keeps whatever visibility the previous state gave it.
     */
    public void showRadar() {
        progressImage.setVisibility(GONE);
        statusText.setVisibility(GONE);
        loadAllText.setVisibility(GONE);
        radarImage.setVisibility(GONE);
        loadingImage.setVisibility(GONE);
        sepView.setVisibility(INVISIBLE);
    }
}
