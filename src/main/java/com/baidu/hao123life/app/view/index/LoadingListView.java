/*
 * Abstract base for list screens. getLayoutView creates a LoadingPullToRefreshListView, passes it
 * this view, and places it inside a LoadingLayout. Subclasses must supply createModel and may
 * override hooks for item views, view types, pull and load-more switches and load callbacks. The
 * defaults are one item type, pull refresh and load more on, and auto load off. The public methods
 * forward to the inner MListView from getRefreshableView to load the first page, clear the list,
 * scroll it or replace its data.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.hao123life.R;
import com.baidu.hao123life.widget.LoadingLayout;
import com.bralaren.framework.data.BaseArrayData;
import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.data.model.BaseListModel;
import com.bralaren.framework.data.model.PageType;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.widget.adapterview.withmode.MListView;
import com.bralaren.framework.widget.layoutview.ILayoutView;

import java.util.ArrayList;

public abstract class LoadingListView<T> extends LoadingLayout
{
    
    /** 刷新列表 */
    protected LoadingPullToRefreshListView refreshView;
    
    public LoadingListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public LoadingListView(Context context)
    {
        super(context);
    }
    
    /**
     * refreshView stays null until this runs. clearList, getDataSource, reloadFirstPage,
     * scrollListToTop and setDataSource check for null, while getMode, onApplyLoadingData and
     * setShowLoadingHeader assume the view already exists.
     */
    @Override
    protected View getLayoutView()
    {
        refreshView = new LoadingPullToRefreshListView(this, getContext());
        return refreshView;
    }
    
    @Override
    protected int getLayoutResId()
    {
        // Returns 0 and names no layout resource; the list itself is created in getLayoutView.
        return 0;
    }
    
    /**
     * Model
     */
    protected abstract BaseListModel<T> createModel();
    
    /**
     * 取得列表Item的ViewType
     */
    protected int getItemViewType(int position, T item, int itemViewType)
    {
        return 0;
    }
    
    /**
     * 取得ListView的ViewType
     */
    protected int getListViewType()
    {
        return 1;
    }
    
    /**
     * 取得加载更多按钮的模式
     */
    protected int getLoadMoreMode()
    {
        return 1;
    }
    
    /**
     * 取得加载出错时显示的提示文字
     */
    protected int getLoadErrResId()
    {
        return R.string.get_data_err;
    }
    
    /**
     * 绑定列表事件
     */
    protected void bindListView(MListView<T> listView)
    {
        
    }
    
    /**
     * 取得列表Item
     */
    protected ILayoutView<T> createItemView(int position, T item, int itemViewType)
    {
        // The default returns null, so a subclass that shows rows must override this with a view
        // for each item, as ProductListView does.
        return null;
    }
    
    /**
     * 取得数据的DataContext
     */
    protected IDataContext createDataContext(int position, T item, int itemViewType)
    {
        return null;
    }
    
    /**
     * 取得ListView的ViewType的数量
     */
    protected int getViewTypeCount()
    {
        return 1;
    }
    
    /**
     * 是否可以下拉
     */
    protected boolean isPullRefreshEnabled()
    {
        return true;
    }

	/**
	 * 是否可以加载更多
	 */
	protected boolean isLoadMoreEnabled() {
		return true;
	}

    /**
     * 是否自动加载
     */
    protected boolean isAutoLoadEnabled()
    {
        return false;
    }
    
    /**
     * 加载数据前执行
     */
    protected void onPrepareLoad()
    {
    }
    
    /**
     * 清空列表
     */
    public void clearList()
    {
        if (refreshView != null)
        {
            refreshView.getRefreshableView().clearData();
        }
    }
    
    /**
     * 取得数据列表
     */
    public ArrayList<T> getDataSource()
    {
        // Returns null rather than an empty list when the list view has not been created yet, so
        // callers must check for null.
        return refreshView != null ? refreshView.getRefreshableView().getDataSource()
                : null;
    }

    /**
     * 取得列表数据模型
     */
    @SuppressWarnings("unchecked")
    protected BaseListModel<T> getMode()
    {
        // The cast to BaseListModel<T> is unchecked; it holds only if the list's model was built
        // for items of type T.
        return refreshView.getRefreshableView().getModel();
    }
    
    /**
     * 加载数据完成后执行
     */
    protected void onDataLoaded(Entity<BaseArrayData<T>> data,
            PageType pageType)
    {
        
    }
    
    /**
     * 再次加载首页数据
     */
    public void reloadFirstPage()
    {
        if (refreshView != null)
        {
            refreshView.getRefreshableView().getFirstPage();
        }
    }
    
    /**
     * 加载
     */
    @Override
    public void onApplyLoadingData()
    {
        // The loading header is switched off before the first page is requested. Later loads show
        // it again only after setShowLoadingHeader(true).
        refreshView.getRefreshableView().setShowLoadingHeader(false);
        refreshView.getRefreshableView().getFirstPage();
    }
    
    /**
     * 滚动列表到顶部
     */
    public void scrollListToTop()
    {
        if (refreshView != null)
        {
            refreshView.getRefreshableView().scrollToTop();
        }
    }
    
    /**
     * 设置是否显示加载中文字
     */
    public void setShowLoadingHeader(boolean showLoadingHeader)
    {
        refreshView.getRefreshableView().setShowLoadingHeader(showLoadingHeader);
    }
    
    /**
     * 设置数据源
     */
    protected void setDataSource(ArrayList<T> dataSource)
    {
        if (refreshView != null)
        {
            refreshView.getRefreshableView().setDataSource(dataSource);
        }
    }
}
