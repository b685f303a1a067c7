/*
 * Configures a LoadingListView for favourite products. createModel makes a FavoriteListModel,
 * onConfigureListView adds a ListHeader, and getLayoutView builds the FavPullContainer that the
 * base class reaches through pullView.
 */
package com.baidu.hao123life.app.view.favor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.model.FavoriteListModel;
import com.bralaren.framework.data.model.BaseListModel;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.widget.adapterview.withmode.MListView;

/**
 * Favourites list that places ListHeader above the rows and uses FavPullContainer, so the list
 * gets the favourites footer and pull events.
 */
public class FavBaseListView extends LoadingListView<ProductEntity> {

	protected PullListener listener;

	/**
	 * Null until onConfigureListView runs.
	 */
	protected ListHeader header;

	public FavBaseListView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public FavBaseListView(Context context) {
		super(context);
	}

	@Override
	protected BaseListModel<ProductEntity> createModel() {
		// mContext must implement ITaskContext, or the cast throws a ClassCastException; each call
		// makes a new model.
		return new FavoriteListModel((ITaskContext) mContext);
	}

	@Override
	protected int getViewTypeCount() {
		// Every row uses one layout, so getListViewType must stay 0, the only type below this
		// count.
		return 1;
	}

	@Override
	protected void onConfigureListView(MListView<ProductEntity> listView) {
		super.onConfigureListView(listView);
		// 加头部
		header = new ListHeader(getContext());
		listView.addHeaderView(header);
	}

	protected boolean isSplitEnabled() {
		return true;
	}

	public void setListViewListener(PullListener listener) {
		// May stay null. PullEventAdapter checks for null before each forward.
		this.listener = listener;
	}

	@Override
	protected View getLayoutView() {
		// Must be assigned here because the base class helpers all go through pullView.
		pullView = new FavPullContainer(this, getContext());
		return pullView;
	}

	@Override
	protected int getListViewType() {
		// Matches the single view type declared by getViewTypeCount.
		return 0;
	}

}
