/*
 * Product list for search results that plugs in the search blank view, a pull-disabled
 * SearchListContentView and a SearchListModel built from the current query. The query is read only
 * when the model is created, so setQuery affects only models built after it. setRefreshQuery
 * instead changes the keyword on the existing model, clears the list and reloads page one.
 */
package com.baidu.hao123life.app.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.model.PagedListModel;
import com.baidu.hao123life.app.model.SearchListModel;
import com.baidu.hao123life.app.view.index.ProductListView;
import com.bralaren.framework.data.model.BaseListModel;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.widget.pulltorefresh.PullToRefreshBase.Mode;

public class SearchListView extends ProductListView {
    
    private String query;

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getBlankView() {
        return new SearchBlankView(mContext);
    }

    @Override
    protected View getLayoutView() {
        refreshView = new SearchListContentView(this, getContext(), Mode.DISABLED);
        return refreshView;
    }
    
    @Override
    protected BaseListModel createModel() {
        return createDataModel();
    }

    protected PagedListModel<ProductEntity> createDataModel() {
        return new SearchListModel((ITaskContext) mContext, query);
    }
    
    public void setQuery(String keyword) {
        query = keyword;
    }
    
    //直接刷新
    public void setRefreshQuery(String keyword) {
        // Assumes the live model is a SearchListModel, which is what createDataModel builds.
        SearchListModel model = (SearchListModel) getMode();
        model.setKeyword(keyword);
        clearList();
        reloadFirstPage();
    }
}
