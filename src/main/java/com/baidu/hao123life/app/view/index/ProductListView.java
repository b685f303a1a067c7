/*
 * Product list for the index screen. It uses a ProductPullListView as the refresh view and builds
 * a ProductItemView for each row, tagged with the source given to setFrom. It reports load events
 * to an optional PageLoader. updateFavor rewrites the matching items and rebinds the data while
 * keeping the scroll position; refreshItem updates a single row that is on screen.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.widget.pulltorefresh.RadarListener;
import com.bralaren.framework.data.BaseArrayData;
import com.bralaren.framework.data.model.PageType;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.widget.adapterview.withmode.MListView;
import com.bralaren.framework.widget.layoutview.ILayoutView;

import java.util.ArrayList;

public class ProductListView extends IndexListView
{
    public ProductListView(Context context)
    {
        super(context);
    }
    
    public ProductListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private String fromTag;

    RadarListener radarListener;
    
    @Override
    protected ILayoutView<ProductEntity> createItemView(int position,
            ProductEntity item, int itemViewType)
    {
        return createProductItemView(position, item, itemViewType);
    }
    
    protected ILayoutView<ProductEntity> createProductItemView(int position,
            ProductEntity item, int itemViewType)
    {
        // fromTag is read when each row is created, so setFrom must run before the list fills.
        // Rows created earlier keep the older value, which may be null.
        return new ProductItemView(mContext, fromTag);
    }
    
    @Override
    protected void onPrepareLoad()
    {
        super.onPrepareLoad();
        if (loadListener!=null)
        {
            // The listener gets reload before a load and loadPage with the page type after it.
            // With no listener set, both calls are skipped.
            loadListener.reload();
        }
    }

    @Override
    protected void onDataLoaded(Entity<BaseArrayData<ProductEntity>> data,
            PageType pageType)
    {
        super.onDataLoaded(data, pageType);
        if (loadListener!=null)
        {
            loadListener.loadPage(pageType);
        }
    }
    
    private PageLoader loadListener;
    
    @Override
    protected View getLayoutView()
    {
        refreshView = new ProductPullListView(this,getContext());
        return refreshView;
    }

    /**
     * A negative position is ignored. Otherwise the row must be on screen, because getChildViewAt
     * returns null for rows scrolled out of view.
     */
    public void refreshItem(int position)
    {
        if (position>=0)
        {
            ProductItemView view = (ProductItemView)getChildViewAt(position);
            view.addFavor();
        }
    }

    public void updateFavor(String sourceId, boolean isFavor)
    {
        ArrayList<ProductEntity> list = this.getDataSource();
        if (list!=null)
        {
            ProductEntity product;
            for (int i = 0; i < list.size(); i++)
            {
                product = list.get(i);
                // Every item with this id is updated, not only the first, and isRefreshStatus
                // marks it as changed. sourceId must be non-null.
                if(sourceId.equals(product.id)){
                    product.isFavor = isFavor;
                    product.isRefreshStatus = true;
                    list.set(i, product);
                }
            }
            //去除自动滚动
            MListView listView = refreshView.getRefreshableView();
            // The first visible position is read before setDataSource and restored after it, so
            // rebinding keeps the list where it was instead of jumping.
            int position = listView.getFirstVisiblePosition();
            setDataSource(list);
            listView.setSelection(position);
        }
    }
    
    /**
     * For example, with one header row and the first visible position at 3, index 5 maps to child
     * 5 + 1 - 3 = 3.
     */
    public View getChildViewAt(int index)
    {
        
        MListView listView = refreshView
                .getRefreshableView();
        // Maps a data position to an on-screen child by adding the header rows and subtracting the
        // first visible position. Rows that are off screen yield null.
        return listView.getChildAt(index + listView.getHeaderViewsCount()
                - listView.getFirstVisiblePosition());
    }
    
    public void refreshList()
    {
        refreshView.refresh();
    }
    
    public void setFrom(String from)
    {
        fromTag = from;
    }
    
    public void setOnLoadListener(PageLoader listener)
    {
        loadListener = listener;
    }
    
    public void setOnRadarListerner(RadarListener listerner)
    {
        radarListener = listerner;
    }
    
}
