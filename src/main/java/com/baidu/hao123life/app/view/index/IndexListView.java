/*
 * Configures a LoadingListView for index products. getLayoutView builds a
 * LoadingPullToRefreshListView stored in refreshView, and bindListView adds a ListHeader above the
 * rows. createModel makes an InformationListModel from locationEntity. setLocationEntity keeps
 * that field and the live model in step, reaching the model through refreshView.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.hao123life.app.entity.LocationEntity;
import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.model.InformationListModel;
import com.baidu.hao123life.widget.LoadingView;
import com.bralaren.framework.data.model.BaseListModel;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.widget.adapterview.withmode.MListView;

/**
 * Index product list whose model is built from the location held in locationEntity.
 */
public class IndexListView extends LoadingListView<ProductEntity>
{

    public IndexListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public IndexListView(Context context)
    {
        super(context);
    }

    /**
     * Null until setLocationEntity is called; createModel passes it on as it is, null included.
     */
    protected LocationEntity locationEntity;

    @Override
    protected BaseListModel<ProductEntity> createModel()
    {
        // mContext must implement ITaskContext or this cast throws. The location is captured when
        // the model is created; later changes go through setLocationEntity.
        return new InformationListModel(
                (ITaskContext) mContext, locationEntity);
    }
    
    @Override
    protected void bindListView(MListView<ProductEntity> listView)
    {
        super.bindListView(listView);
        // 加头部: keeps the first row clear of the search bar laid over the list
        listView.addHeaderView(new ListHeader(getContext(), null));
    }
    
    public void setListViewListener(ListViewListener listener)
    {
        // Stored in the public listViewListener field; null is accepted.
        this.listViewListener = listener;
    }
    
    @Override
    protected View getLayoutView()
    {
        // setLocationEntity reads refreshView, so it throws a NullPointerException if called
        // before this runs.
        refreshView = new LoadingPullToRefreshListView(this, getContext());
        return refreshView;
    }

    public boolean isSplitEnabled()
    {
        return true;
    }
    
    @Override
    protected int getViewTypeCount()
    {
        // There is a single row layout, so getListViewType's 0 is the only valid type.
        return 1;
    }
    
    @Override
    protected int getListViewType() {
        return 0;
    }
    
    @Override
    protected View getLoadingView()
    {
        // A new LoadingView is made on every call.
        return new LoadingView(getContext());
    }
    
    public ListViewListener listViewListener;

    /**
     * Needs refreshView already built by getLayoutView. The new location reaches the live model
     * only when that model is an InformationListModel; otherwise it is only stored for the next
     * createModel.
     */
    public void setLocationEntity(LocationEntity locationEntity)
    {
        // Stored before the model check, so a model that createModel builds later gets the same
        // location.
        this.locationEntity = locationEntity;
        BaseListModel model = refreshView.getRefreshableView().getModel();
        // Any other model type, or a null model, leaves the live model's location unchanged.
        if (model instanceof InformationListModel)
        {
            ((InformationListModel)model).setLocation(this.locationEntity);
        }
    }
}
