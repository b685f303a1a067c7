/*
 * Footer for the index pull-to-refresh list, inflated from view_index_loading_footer over the
 * account_manager_bg color. It implements PullToRefreshCallback, but every state callback is
 * empty, so pull state changes leave it untouched. Only setImageVisible changes what it shows.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.widget.pulltorefresh.PullToRefreshCallback;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

public class LoadingFooter extends MRelativeLayout<Void> implements PullToRefreshCallback
{
    @ViewInject(R.id.pull_to_refresh_radar_img)
    private ImageView radarImage;
    
    public LoadingFooter(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public LoadingFooter(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public LoadingFooter(Context context)
    {
        super(context);
    }
    
    @Override
    protected int getLayoutResId()
    {
        return R.layout.view_index_loading_footer;
    }
    
    @Override
    protected void initializeLayout(Context context)
    {
        super.initializeLayout(context);
        setBackgroundColor(this.getResources().getColor(R.color.account_manager_bg));
    }
    
    @Override
    protected void onApplyData()
    {
    }
    
    @Override
    public void setPullEnabled(boolean enabled)
    {
        
    }
    
    @Override
    public void showPullState()
    {
        
    }
    
    @Override
    public void showReleaseState()
    {
        
    }
    
    @Override
    public void showRefreshingState()
    {
        
    }
    
    @Override
    public void showResetState()
    {
        
    }
    
    /**
     * Toggles the radar image between VISIBLE and INVISIBLE, not GONE, so a hidden image keeps its
     * space and the footer does not change size. radarImage is injected, so the view must be set
     * up before this runs.
     */
    public void setImageVisible(boolean visible)
    {

        if (visible)
            radarImage.setVisibility(VISIBLE);
        else{
            radarImage.setVisibility(INVISIBLE);
        }
    }
    
}
