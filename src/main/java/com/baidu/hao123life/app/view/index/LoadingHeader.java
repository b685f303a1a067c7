/*
 * Header for the index pull-to-refresh list that shows the pull, release and refreshing states as
 * its PullToRefreshCallback methods are called. initializeLayout loads the three status labels
 * from string resources. Each show method then switches between the arrow and the loading image
 * and sets the matching label. The pull state also records an "index_down" event through KPIUtils.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.external.kpi.KPIUtils;
import com.baidu.hao123life.widget.pulltorefresh.PullToRefreshCallback;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.widget.LoadingImageView;
import com.bralaren.framework.widget.layoutview.MLinearLayout;

public class LoadingHeader extends MLinearLayout<Void> implements PullToRefreshCallback
{
    
    @ViewInject(R.id.pull_to_refresh_image)
    private ImageView arrowImage;
    
    @ViewInject(R.id.pull_to_refresh_loading_image)
    private LoadingImageView loadingImage;
    
    @ViewInject(R.id.pull_to_refresh_text)
    private TextView statusText;
    
    private String pullLabel;
    
    private String refreshingLabel;
    
    private String releaseLabel;
    
    public LoadingHeader(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public LoadingHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public LoadingHeader(Context context)
    {
        super(context);
    }
    
    @Override
    protected int getLayoutResId()
    {
        return R.layout.view_index_loading_header;
    }
    
    @Override
    protected void initializeLayout(Context context)
    {
        super.initializeLayout(context);
        this.setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        pullLabel = mContext.getString(R.string.pull_to_refresh_pull_label);
        refreshingLabel = mContext.getString(R.string.pull_to_refresh_refreshing_label);
        releaseLabel = mContext.getString(R.string.pull_to_refresh_release_label);
    }
    
    @Override
    protected void onApplyData()
    {
    }
    
    /**
     * Replaces only the refreshing text. The new text appears the next time showRefreshingState
     * runs; a header already in that state keeps the old text.
     */
    public void setRefreshingLabel(String label)
    {
        refreshingLabel = label;
    }
    
    @Override
    public void setPullEnabled(boolean enabled)
    {
    }
    
    @Override
    public void showPullState()
    {
        arrowImage.setVisibility(VISIBLE);
        loadingImage.setVisibility(GONE);
        statusText.setVisibility(VISIBLE);
        statusText.setText(pullLabel);
        // Logged on every call, so a gesture that returns to the pull state several times records
        // several events. showResetState shows the same arrow and label but logs nothing.
        KPIUtils.statOnEvent(mContext, "index_down");
    }
    
    @Override
    public void showReleaseState()
    {
        arrowImage.setVisibility(VISIBLE);
        loadingImage.setVisibility(GONE);
        statusText.setVisibility(VISIBLE);
        statusText.setText(releaseLabel);
    }
    
    @Override
    public void showRefreshingState()
    {
        // This is the only state with the arrow GONE and the loading image VISIBLE; every other
        // state reverses the two.
        arrowImage.setVisibility(GONE);
        loadingImage.setVisibility(VISIBLE);
        statusText.setVisibility(VISIBLE);
        statusText.setText(refreshingLabel);
    }
    
    @Override
    public void showResetState()
    {
        arrowImage.setVisibility(VISIBLE);
        loadingImage.setVisibility(GONE);
        statusText.setVisibility(VISIBLE);
        statusText.setText(pullLabel);
    }
}
