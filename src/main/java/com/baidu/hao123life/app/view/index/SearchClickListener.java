package com.baidu.hao123life.app.view.index;

import android.content.Intent;
import android.view.View;

import com.baidu.hao123life.app.activity.search.SearchActivity;
import com.baidu.hao123life.external.kpi.KPIUtils;

class SearchClickListener implements View.OnClickListener
{
    final IndexSearchBar searchBar;
    
    SearchClickListener(IndexSearchBar indexsearchbar)
    {
        searchBar = indexsearchbar;
    }
    
    public void onClick(View v)
    {
        // The stat event is recorded before the search page opens. The "from" extra marks the
        // index page as the source.
        KPIUtils.statOnEvent(searchBar.mContext, "index_s");
        searchBar.mContext.startActivity((new Intent(searchBar.mContext, SearchActivity.class)).putExtra("from", "from_index"));
    }
}
