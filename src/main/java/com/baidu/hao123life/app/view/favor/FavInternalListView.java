/*
 * Inner list of a LoadingPullContainer that asks the container's LoadingListView for its model,
 * row layouts, row views, paging mode and scroll behaviour, and reports load progress back to it.
 * Each load callback first runs the parent's handling, then moves the LoadingListView between its
 * loading, blank, successful and error states. The loading, blank and error states are entered
 * only while the adapter is empty, so rows already on screen stay visible. Errors on later pages,
 * or with rows present, show a short toast instead of the error state.
 */
package com.baidu.hao123life.app.view.favor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.data.model.BaseListModel;
import com.bralaren.framework.data.model.PageType;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.widget.MToast;
import com.bralaren.framework.widget.layoutview.ILayoutView;
import com.bralaren.framework.widget.pulltorefresh.adapterview.widthmode.PullToRefreshListView;

/**
 * 可包含加载信息(不包含下拉刷新)的ListView
 */
public class FavInternalListView
		extends
			PullToRefreshListView.InternalListView {

	/**
	 * Kept so every override below can reach the owning LoadingListView through
	 * container.loadingView.
	 */
	final LoadingPullContainer container;

	public FavInternalListView(LoadingPullContainer aFavPullContainer,
			Context context, AttributeSet attrs) {
		super(aFavPullContainer, context, attrs);
		container = aFavPullContainer;
	}

	@Override
	protected BaseListModel createMode() {
		return container.loadingView.createModel();
	}

	@Override
	protected int getViewTypeCount() {
		return container.loadingView.getViewTypeCount();
	}

	@Override
	protected int getListViewType() {
		return container.loadingView.getListViewType();
	}

	@Override
	protected boolean scrollToEdgeOnGetFirstPage() {
		return container.loadingView.shouldScrollToEdgeOnFirstPage();
	}

	@Override
	protected boolean scrollToEdgeOnGetCacheData() {
		return container.loadingView.shouldScrollToEdgeOnCache();
	}

	@Override
	protected int getLoadMoreMode() {
		return container.loadingView.getLoadMoreMode();
	}

	@Override
	protected boolean enabledLoadNextPage() {
		return container.loadingView.canLoadNextPage();
	}

	@Override
	protected boolean specialFooterView() {
		return true;
	}

	@Override
	protected boolean getAlwaysShowHeaderOnRefresh() {
		return false;
	}

	@Override
	protected int getLayoutResId(int position, Object data, int type) {
		return container.loadingView.getItemLayoutResId(position, data, type);
	}

	@Override
	protected ILayoutView getLayoutView(int position, Object data, int type) {
		return container.loadingView.createItemView(position, data, type);
	}

	@Override
	protected IDataContext getDatabindingView(int position, Object data,
			int type) {
		return container.loadingView.getItemDataContext(position, data, type);
	}

	@Override
	protected void initializeListView() {
		super.initializeListView();
		setDrawSelectorOnTop(true);
		setDividerHeight(0);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(true);
		hideFadingEdge();
		// Runs last, so the LoadingListView's onConfigureListView hook can override the divider,
		// scroll bar and selector settings made above.
		container.loadingView.onConfigureListView(this);
	}

	@Override
	protected void onBeginLoad(boolean isCacheLoad) {
		super.onBeginLoad(isCacheLoad);
		// Only a cache load on an empty adapter shows the full loading state; other loads, or a
		// cache load with rows present, keep the current view.
		if (isCacheLoad) {
			if (getAdapterCount() < 1) {
				container.loadingView.gotoLoading();
			}
		}
	}

	@Override
	protected void onLoadBlank(Entity entity, PageType type) {
		super.onLoadBlank(entity, type);
		if (type == PageType.FirstPage) {
			if (getAdapterCount() < 1) {
				container.loadingView.gotoBlank();
			}
		}
	}

	@Override
	protected void onLoadSucc(Entity entity, PageType type) {
		super.onLoadSucc(entity, type);
		// gotoSuccessful runs before onDataLoaded, so the LoadingListView's hook sees the layout
		// already in its successful state.
		container.loadingView.gotoSuccessful();
		container.loadingView.onDataLoaded(entity, type);
	}

	@Override
	protected void onLoadError(Entity entity, PageType type) {
		super.onLoadError(entity, type);
		if (type == PageType.FirstPage && getAdapterCount() < 1) {
			container.loadingView.gotoError();
		} else {
			// Status -2 ends here with no toast; FavListView's remove callback skips its toast for
			// the same status.
			if (entity.getEntityStatus() == -2) {
				return;
			}
			int resId = container.loadingView.getLoadErrResId();
			// A resource id of 0 or less turns the toast off; LoadingListView's default is
			// get_data_err.
			if (resId > 0) {
				MToast.showToastMessage(resId, Toast.LENGTH_SHORT);
			}
		}
	}
	
	
}
