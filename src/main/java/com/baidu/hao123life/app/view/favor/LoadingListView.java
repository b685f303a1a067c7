/*
 * Loading-state layout that builds a LoadingPullContainer as its content and exposes the inner
 * MListView's data through helper methods. Subclasses supply the model and row views. The
 * remaining hooks have defaults that FavInternalListView reads for paging, scrolling, view types
 * and layout. Adding or removing rows also moves the layout between its successful and blank
 * states.
 */
package com.baidu.hao123life.app.view.favor;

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

/**
 * 用来展示列表的控件
 */
public abstract class LoadingListView<T> extends LoadingLayout {

	/**
	 * Assigned in getLayoutView. Until then the data helpers return null or do nothing, while
	 * onApplyLoadingData and getMode use it directly and need it set.
	 */
	protected LoadingPullContainer pullView;

	public LoadingListView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public LoadingListView(Context context) {
		super(context);
	}

	/**
	 * Switches to the successful state only when the list is non-empty after the insert; otherwise
	 * the state is left as it was.
	 */
	public void addItem(int index, T item) {
		if (pullView != null) {
			((MListView<T>) pullView.getRefreshableView()).addData(index, item);
			final ArrayList<T> list = getDataSource();
			if (null != list && list.size() > 0) {
				gotoSuccessful();
			}
		}
	}

	protected abstract BaseListModel<T> createModel();

	protected int getLoadErrResId() {
		return R.string.get_data_err;
	}

	protected ArrayList<T> getDataSource() {
		if (pullView != null) {
			return ((MListView<T>) pullView.getRefreshableView())
					.getDataSource();
		}
		return null;
	}

	/**
	 * Defaults of 0 and null leave row creation to subclass overrides, as FavListView does with
	 * createItemView.
	 */
	protected int getItemLayoutResId(int position, T data, int viewType) {
		return 0;
	}

	protected ILayoutView<T> createItemView(int position, T data, int type) {
		return null;
	}

	protected IDataContext getItemDataContext(int position, T data,
			int viewType) {
		return null;
	}

	protected boolean shouldScrollToEdgeOnFirstPage() {
		return true;
	}

	protected boolean shouldScrollToEdgeOnCache() {
		return false;
	}

	protected boolean canLoadNextPage() {
		return true;
	}

	protected int getViewTypeCount() {
		return 1;
	}

	protected int getListViewType() {
		return 1;
	}

	public void onApplyLoadingData() {
		((MListView<T>) pullView.getRefreshableView()).getFirstPage();
	}

	/**
	 * 可下拉刷新/上拉加载更多
	 */
	protected int getPullMode() {
		return 1;
	}

	protected int getLoadMoreMode() {
		return 1;
	}

	@Override
	protected int getLayoutResId() {
		return 0;
	}

	@Override
	protected View getLayoutView() {
		pullView = new LoadingPullContainer(this, getContext());
		return (pullView);
	}

	protected void setDataSource(ArrayList<T> list) {
		if (pullView != null) {
			((MListView<T>) pullView.getRefreshableView()).setDataSource(list);
		}
	}

	protected BaseListModel<T> getMode() {
		return ((MListView<T>) pullView.getRefreshableView()).getModel();
	}

	protected void onConfigureListView(MListView<T> listView) {
	}

	protected void onDataLoaded(Entity<BaseArrayData<T>> entity, PageType type) {
	}

	/**
	 * Shows the blank state when the list is null or empty after the removal.
	 */
	public void removeItem(T item) {
		if (pullView != null) {
			((MListView<T>) pullView.getRefreshableView()).removeData(item);
			final ArrayList<T> list = getDataSource();
			if (null == list || list.size() < 1) {
				gotoBlank();
			}
		}
	}
}
