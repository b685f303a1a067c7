package com.baidu.hao123life.app.view.search;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.view.favor.MFooterBar;
import com.baidu.hao123life.app.view.index.PagedMListView;
import com.bralaren.framework.widget.IFooterBar;

import java.util.ArrayList;

public class SearchListAdapterView extends PagedMListView {
    
    final SearchListContentView contentView;
    
    public SearchListAdapterView(SearchListContentView searchListContentView, Context context,
            AttributeSet attrs) {
        super(searchListContentView, context, attrs);
        this.contentView = searchListContentView;
        
    }
    
    //底部自定义
    @Override
    protected IFooterBar getFooterView() {
        return new MFooterBar(getContext());
    }

    @Override
    protected void initializeListView() {
        // Listeners are installed after the base setup. Both forward to the SearchListView's
        // listViewListener.
        super.initializeListView();
        contentView.setOnPullScrollListener(new SearchListScrollListener(this));
        contentView.setOnRefreshingListerner(new SearchListRefreshListener(this)); 
    }
    
    /**
     * scrolling is true while the list is touched or flung. lastTop holds Integer.MAX_VALUE while no
     * reference top is recorded.
     */
    boolean scrolling;
    int lastTop = Integer.MAX_VALUE;
    int lastFirstVisible = 0;
    
    //数据源整理
    @Override
    public void setDataSource(ArrayList rows) {
        ArrayList<ProductEntity> dataSource = rows;
        // With splitting enabled, each item's next is inserted right after it and unlinked, which
        // changes the given list: [A→A2, B] becomes [A, A2, B]. Walking backwards keeps unvisited
        // indices from shifting. Inserted items are not expanded again.
        if(dataSource != null && contentView.listView.isSplitEnabled()) {
            for(int index = dataSource.size() - 1; index >= 0; index--) {
                if(dataSource.get(index).next != null) {
                    dataSource.add(index + 1, dataSource.get(index).next);
                    dataSource.get(index).next = null;
                }
            }
        }
        super.setDataSource(dataSource);
    }
}
