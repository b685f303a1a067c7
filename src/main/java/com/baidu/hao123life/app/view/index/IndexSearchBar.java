/*
 * Search bar for the index screen. It inflates view_index_searchbar and gets its radar, search,
 * voice and text views through @ViewInject. onBindListener gives each view a click listener that
 * holds this bar. The bar carries no data, so onApplyData does nothing.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

public class IndexSearchBar extends MRelativeLayout<Void>
{
    @ViewInject(R.id.searchbar_radar_iv)
    private ImageView radarIcon;
    
    @ViewInject(R.id.searchbar_search_iv)
    private ImageView searchIcon;
    
    @ViewInject(R.id.searchbar_voice_iv)
    private ImageView voiceIcon;
    
    @ViewInject(R.id.searchbar_search_text)
    private TextView searchText;
    
    public IndexSearchBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public IndexSearchBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public IndexSearchBar(Context context)
    {
        super(context);
    }
    
    @Override
    protected int getLayoutResId()
    {
        return R.layout.view_index_searchbar;
    }
    
    @Override
    protected void initializeLayout(Context context)
    {
        super.initializeLayout(context);
    }
    
    @Override
    protected void onApplyData()
    {
        
    }
    
    @Override
    protected void onBindListener()
    {
        super.onBindListener();
        // The search icon and the search text each get their own SearchBarSearchClickListener, so
        // both lead to the same search handling; the radar and voice icons use separate listener
        // types. The injected views must already be set when onBindListener runs.
        searchIcon.setOnClickListener(new SearchBarSearchClickListener(this));
        searchText.setOnClickListener(new SearchBarSearchClickListener(this));
        radarIcon.setOnClickListener(new SearchBarRadarClickListener(this));
        voiceIcon.setOnClickListener(new SearchBarVoiceClickListener(this));
    }
}
