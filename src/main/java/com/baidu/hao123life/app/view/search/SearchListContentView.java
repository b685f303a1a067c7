/*
 * Pull-to-refresh container for search results that keeps its SearchListView and builds a
 * SearchListAdapterView as its inner list. It passes itself in, so that view's listeners can reach
 * listView and its listViewListener.
 */
package com.baidu.hao123life.app.view.search;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.view.index.LoadingPullToRefreshListView;
import com.bralaren.framework.widget.adapterview.withmode.MListView;
import com.bralaren.framework.widget.pulltorefresh.PullToRefreshBase.Mode;

public class SearchListContentView extends LoadingPullToRefreshListView {
    
    final SearchListView listView;

    public SearchListContentView(SearchListView listView, Context context, Mode mode) {
        super(listView, context, mode);
        this.listView = listView;
    }
    
    @Override
    public void refresh() {
        // Adds nothing of its own; the refresh is done entirely by the base class.
        super.refresh();
    }

    @Override
    protected MListView<ProductEntity> createMListView(Context context, AttributeSet attrs) {
        return new SearchListAdapterView(this, context, attrs);
    }

}
