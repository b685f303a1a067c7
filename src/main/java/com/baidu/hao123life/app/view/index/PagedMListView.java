/*
 * Inner list of a LoadingPullToRefreshListView that defers most decisions to the owner's
 * LoadingListView: the model, item layouts and views, data contexts, view types and load-more
 * settings all come from it. Load hooks report back to it as well. A forced load into an empty
 * list shows the loading state, and an empty or failed first page into an empty list shows the
 * blank or error state. A success shows content and passes the data on. After each load, the
 * owner's pull mode allows pulling up only once everything is loaded.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.data.model.BaseListModel;
import com.bralaren.framework.data.model.PageType;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.widget.IFooterBar;
import com.bralaren.framework.widget.MToast;
import com.bralaren.framework.widget.layoutview.ILayoutView;
import com.bralaren.framework.widget.pulltorefresh.PullToRefreshBase;
import com.bralaren.framework.widget.pulltorefresh.adapterview.widthmode.PullToRefreshListView;

public class PagedMListView extends PullToRefreshListView.InternalListView {

	final LoadingPullToRefreshListView owner;
	
	public PagedMListView(LoadingPullToRefreshListView owner, Context context, AttributeSet attrs) {
		super(owner, context, attrs, false);
		this.owner = owner;
	}
	
	@Override
	protected BaseListModel createMode() {
		return owner.loadingView.createModel();
	}
	
	@Override
	protected boolean enabledLoadNextPage() {
		return owner.loadingView.isPullRefreshEnabled();
	}
	
	@Override
	protected boolean getAlwaysShowHeaderOnRefresh() {
		return false;
	}
	
	@Override
	protected IDataContext getDatabindingView(int position,
			Object dataSource, int type) {
		return owner.loadingView.createDataContext(position, dataSource, type);
	}
	
	@Override
	protected IFooterBar getFooterView() {
		return super.getFooterView();
	}

	@Override
	protected int getLayoutResId(int position, Object dataSource, int type) {
		return owner.loadingView.getItemViewType(position, dataSource, type);
	}

	@Override
	protected ILayoutView getLayoutView(int position, Object dataSource, int type) {
		return owner.loadingView.createItemView(position, dataSource, type);
	}

	@Override
	protected int getListViewType() {
		return owner.loadingView.getListViewType();
	}

	@Override
	protected int getLoadMoreMode() {
		return owner.loadingView.getLoadMoreMode();
	}

	@Override
	protected int getViewTypeCount() {
		return owner.loadingView.getViewTypeCount();
	}

	@Override
	protected void initializeListView() {
		super.initializeListView();

		setDrawSelectorOnTop( true );
		setDividerHeight(0);
		setHorizontalScrollBarEnabled( false );
		setVerticalScrollBarEnabled(true);
		hideFadingEdge( );
		// Runs last, after the list settings above, so the LoadingListView receives an already
		// configured list.
		owner.loadingView.bindListView(this);
	}

	@Override
	protected void onBeginLoad(boolean force) {
		super.onBeginLoad(force);

		// Only a forced load with no rows yet swaps in the loading state; a load over existing
		// rows leaves them visible.
		if (force && getAdapterCount() < 1) {
			owner.loadingView.gotoLoading();
		}
	}

	@Override
	protected void onEndLoad(boolean isAllLoad) {
		super.onEndLoad(isAllLoad);

		// A null mode, from the constructor without one, counts as changeable; only DISABLED is
		// kept. Example: isAllLoad true sets BOTH so the footer pull is allowed, while false keeps
		// PULL_FROM_START.
		if(owner.mode == null || owner.mode != PullToRefreshBase.Mode.DISABLED) {
			if(isAllLoad) {
				owner.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				owner.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}

	@Override
	protected void onLoadBlank(Entity source, PageType whichPage) {
		super.onLoadBlank(source, whichPage);
		
		if (whichPage == PageType.FirstPage && getAdapterCount() < 1) {
			owner.loadingView.gotoBlank();
		}
	}

	@Override
	protected void onLoadError(Entity source, PageType whichPage) {
		super.onLoadError(source, whichPage);

		if (whichPage == PageType.FirstPage && getAdapterCount() < 1) {
			owner.loadingView.gotoError();
		} else {
			// When rows are already shown or a later page failed, a toast stands in for the error
			// state; status -2 or a non-positive resource id suppresses it.
			int resId;
			if (source.getEntityStatus() != -2) {
				resId = owner.loadingView.getLoadErrResId();
				if (resId > 0) {
					MToast.showToastMessage(resId, Toast.LENGTH_SHORT);
				}
			}
		}

		// Called on every error path, after the error state or toast.
		owner.loadingView.onPrepareLoad();
	}

	@Override
	protected void onLoadSucc(Entity source, PageType whichPage) {
		super.onLoadSucc(source, whichPage);
		owner.loadingView.gotoSuccessful();
		owner.loadingView.onDataLoaded(source, whichPage);
	}

	@Override
	protected boolean scrollToEdgeOnGetCacheData() {
		return owner.loadingView.isAutoLoadEnabled();
	}

	@Override
	protected boolean scrollToEdgeOnGetFirstPage() {
		return owner.loadingView.isLoadMoreEnabled();
	}

	@Override
	protected boolean specialFooterView() {
		return true;
	}

}
