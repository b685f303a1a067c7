/*
 * Builds a list view that pages data in at its bottom or top edge and draws rows through one of
 * two adapters chosen by getListViewType. initializeListView creates the hidden load footer,
 * attaches it as a footer or a header, installs the scroll proxy and builds mAdapter;
 * initializeAdapter then sets that adapter, so the two must run in that order. The proxy calls
 * getNextPage when scrolling stops at the loading edge, and onBeginLoad and onEndLoad bracket
 * every load by setting mIsBusy, mIsLastPage and the footer's state. Data edits change the
 * adapter's list in place and end with setDataSource, which notifies the adapter.
 */
package com.bralaren.framework.widget.adapterview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.bralaren.framework.data.IDataContext;
import com.bralaren.framework.data.adapter.ILayoutViewAdapter;
import com.bralaren.framework.data.adapter.LayoutViewAdapter;
import com.bralaren.framework.widget.IFooterBar;
import com.bralaren.framework.widget.MFooterBar;
import com.bralaren.framework.widget.base.MRelativeLayout;
import com.bralaren.framework.widget.layoutview.ILayoutView;

import java.util.ArrayList;

public abstract class MListView<T> extends com.bralaren.framework.widget.base.MListView {
	public final static int LISTVIEW_TYPE_VIEW = 0;
	public final static int LISTVIEW_TYPE_DATABINDING = 1;

	public final static int MODE_LOADMORE_BOTTOM = 1;
	/**
	 * 下拉刷新模式
	 */
	public final static int MODE_LOADMORE_TOP = 2;

	/**
	 * 模式
	 * 
	 * @return
	 */
	protected int getLoadMoreMode() {
		return MODE_LOADMORE_BOTTOM;
	}

	/**
	 * 是否启用下一页
	 * 
	 * @return
	 */
	protected boolean enabledLoadNextPage() {
		return true;
	}

	/**
	 * 获取底部的view
	 * 
	 * @return
	 */
	protected IFooterBar getFooterView() {
		return new MFooterBar(getContext());
	}

	/**
	 * 组装数量
	 * 
	 * @return
	 */
	protected int getViewTypeCount() {
		return 1;
	}

	/**
	 * 获取ListView的类型 0:普通view 1:DB
	 * 
	 * @return
	 */
	protected abstract int getListViewType();

	/**
	 * Hook for the plain view adapter; it is only read when getListViewType returns
	 * LISTVIEW_TYPE_VIEW.
	 */
	protected ILayoutView<T> getLayoutView(int position, T item, int viewType) {
		return null;
	}

	/**
	 * 获取LayoutResId
	 * 
	 * @param position
	 *            位置
	 * @param item
	 *            item数据
	 * @param viewType
	 *            view类型
	 * @return 布局资源id
	 */
	protected int getLayoutResId(int position, T item, int viewType) {
		return 0;
	}

	/**
	 * Hook for the data binding adapter; the object returned must also be an ILayoutView, since
	 * getView casts it to one.
	 */
	protected IDataContext getDatabindingView(int position, T item, int viewType) {
		return null;
	}

	/**
	 * Set by onBeginLoad and cleared by onEndLoad or setIsBusy; while it is true, getFirstPage and
	 * getNextPage do nothing.
	 */
	protected boolean mIsBusy;
	/**
	 * Set only when onEndLoad is told the last page arrived; it stops further next-page loads
	 * until a first-page load clears it.
	 */
	protected boolean mIsLastPage;
	protected boolean mIsNullFooter = false;
	protected IFooterBar mFooterView;
	protected boolean mIsShowLoadingHeader = true;

	protected OnScrollListener mScrollListener;

	/**
	 * Keeps the caller's listener apart so the proxy installed in initializeListView stays
	 * attached; the proxy forwards events to it.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public void setIsNullFooter(boolean isNullFooter) {
		mIsNullFooter = isNullFooter;
	}

	/**
	 * 从头部开始显示还是从底部开始显示 false：从头部开始显示 true：从底部开始显示
	 * 
	 * @return
	 */
	protected boolean scrollToEdgeOnInit() {
		return true;
	}

	/**
	 * 是否有特殊的FooterView处理 false：默认 true：在外层包一个ParentLayout
	 * 
	 * @return
	 */
	protected boolean specialFooterView() {
		return false;
	}

	/**
	 * Installed through super.setOnScrollListener, because the overridden setOnScrollListener only
	 * stores a listener and does not attach it.
	 */
	protected OnScrollListener mScrollListenerProxy = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// A next page is only requested once scrolling stops, and getNextPage skips it while a
			// page is still loading. The load footer keeps its row while hidden between pages.
			boolean scrolling = (scrollState != OnScrollListener.SCROLL_STATE_IDLE);

			// A load is only considered when more pages may exist, the list has come to rest and
			// paging is enabled.
			if (!mIsLastPage && !scrolling && enabledLoadNextPage()) {
				if (getLoadMoreMode() == MODE_LOADMORE_BOTTOM) {
					if (mFooterView != null) {
						// The row to reach is the load footer, which initializeListView adds
						// before any other footer, so every footer after it is left out. With 10
						// rows and only the load footer, getCount is 11 and the target is position
						// 10; with one more footer, getCount is 12 and the target is still
						// position 10.
						int footerViewsCount = getFooterViewsCount() == 0 ? 0 : (getFooterViewsCount() - 1);
						if (view.getLastVisiblePosition() != (view.getCount() - footerViewsCount) - 1) {
							return;
						}
						getNextPage();
					}
				} else {
					// In top mode a load starts once row 0 is in view, and the return means this
					// idle event is not passed on to mScrollListener.
					if (view.getFirstVisiblePosition() == 0) {
						getNextPage();
						return;
					}
				}

			}

			if (mScrollListener != null) {
				mScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (mScrollListener != null) {
				mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	};

	/**
	 * The base versions of getNextPage and getFirstPage only update the busy flag and the footer
	 * through onBeginLoad; fetching the data is left to subclasses.
	 */
	public void getNextPage() {
		if (mIsBusy) {
			return;
		}

		onBeginLoad(false);
	}

	public void getFirstPage() {
		if (mIsBusy) {
			return;
		}

		onBeginLoad(true);
	}

	/**
	 * 开始加载数据 false：下一页／上一页 true：第一页
	 * 
	 * @param begin
	 */
	protected void onBeginLoad(boolean begin) {
		// If no matching onEndLoad or setIsBusy(false) follows, every later load request is
		// ignored.
		mIsBusy = true;
		if (begin) {
			// A fresh first page may have later pages again, so the last-page flag is reset and
			// the footer is hidden.
			mIsLastPage = false;
			hideFooterView();
		} else {
			// A next-page load shows the footer as loading, and showFooterView scrolls to the edge
			// where the footer sits.
			setFooterDividersEnabled(true);
			showFooterView(true);
		}
	}

	/**
	 * 结束加载数据
	 * 
	 * @param isLastPage
	 */
	protected void onEndLoad(boolean isLastPage) {
		mIsBusy = false;
		// The last page leaves the footer showing its "all loaded" state, or hides it when
		// mIsNullFooter is set; otherwise the footer is hidden until the next load.
		if (isLastPage == true) {
			mIsLastPage = true;
			showFooterView(false);
			setFooterDividersEnabled(true);
		} else {
			hideFooterView();
			setFooterDividersEnabled(false);
		}
	}

	/******** Adapter的定义 *********/
	protected ILayoutViewAdapter<T> mAdapter;

	/**
	 * mAdapter is built in initializeListView, so this must run after it.
	 */
	public void initializeAdapter() {
		setAdapter(mAdapter);
	}

	/**
	 * Unless a subclass overrides it, an invalid list type throws a RuntimeException from the
	 * constructor.
	 */
	protected void onInvalidParam(String msg) {
		throw new RuntimeException(msg);
	}

	/**
	 * 初始化
	 */
	protected void initializeListView() {
		setCacheColorHint(Color.TRANSPARENT);
		setSelector(new ColorDrawable(Color.TRANSPARENT));

		// In top mode the list stacks from the bottom, so it opens at its newest rows with the
		// loader above them.
		if ((getLoadMoreMode() == MODE_LOADMORE_TOP) && scrollToEdgeOnInit()) {
			setStackFromBottom(true);
		}

		/**
		 * footer处理
		 */
		if (enabledLoadNextPage()) {
			mFooterView = getFooterView();
			// The footer keeps its row but starts out GONE with dividers off; showFooterView makes
			// it visible during loads.
			mFooterView.setVisibility(GONE);

			setFooterDividersEnabled(false);

			// With specialFooterView the footer is placed in a relative layout that fills the
			// width, and that wrapper is what the list attaches.
			if (specialFooterView()) {
				MRelativeLayout parentLayout = new MRelativeLayout(getContext());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				parentLayout.addView((View) mFooterView, params);

				if (getLoadMoreMode() == MODE_LOADMORE_BOTTOM) {
					this.addFooterView(parentLayout);
				} else {
					this.addHeaderView(parentLayout);
				}
			} else {
				if (getLoadMoreMode() == MODE_LOADMORE_BOTTOM) {
					this.addFooterView((View) mFooterView);
				} else {
					this.addHeaderView((View) mFooterView);
				}
			}
		}

		super.setOnScrollListener(mScrollListenerProxy);
		if (getListViewType() == LISTVIEW_TYPE_VIEW) {
			// The plain adapter passes its view type count and row hooks back to this list's
			// overridable methods.
			mAdapter = new LayoutViewAdapter<T>(getContext()) {
				@Override
				protected void attachToArray(ArrayList<T> array) {
					// Appends the incoming rows to the existing data source instead of replacing
					// it.
					mDataSource.addAll(array);

				}

				@Override
				public int getViewTypeCount() {
					return MListView.this.getViewTypeCount();
				}

				@Override
				protected ILayoutView<T> getLayoutView(int position, T item, int viewType) {
					return MListView.this.getLayoutView(position, item, viewType);
				}

				@Override
				protected int getLayoutResId(int position, T item, int viewType) {
					return MListView.this.getLayoutResId(position, item, viewType);
				}
			};
		} else if (getListViewType() == LISTVIEW_TYPE_DATABINDING) {
			// The data binding adapter builds each new row from getDatabindingView and rebinds
			// recycled rows through the ViewHolder kept in the view's tag.
			mAdapter = new ILayoutViewAdapter<T>(getContext()) {
				@SuppressWarnings("unchecked")
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					T item = mDataSource.get(position);
					int type = getItemViewType(position);

					// Types must lie in 0 to getViewTypeCount() - 1; with the default count of 1,
					// only type 0 is accepted and any other type throws.
					if ((type >= 0) && (type < getViewTypeCount())) {
						IDataContext dataContext = null;
						ViewHolder holder = null;
						// A new row asks the subclass for its data context once; a recycled row
						// reuses the one stored in its tag.
						if (convertView == null) {
							holder = new ViewHolder();
							dataContext = MListView.this.getDatabindingView(position, item, type);
							holder.mLayoutView = (ILayoutView<T>) dataContext;
							if (holder.mLayoutView == null) {
								throw new RuntimeException("getDatabindingView() return null. position=" + String.valueOf(position)
										+ ", datasource.size=" + String.valueOf(mDataSource.size()));
							}

							convertView = holder.mLayoutView.getView();
							holder.viewType = holder.mLayoutView.getViewType();
							convertView.setTag(holder);
						} else {
							holder = (ViewHolder) convertView.getTag();
							dataContext = (IDataContext) holder.mLayoutView;
						}

						// Data is bound on every call, for new and recycled rows alike, so a
						// reused view shows the item at this position.
						dataContext.setData(item);
						holder.mLayoutView.getViewDataWrapper().getWrapView(position, item);
					} else {
						throw new RuntimeException("getViewTypeCount() return invalid value.");
					}

					return convertView;
				}

				@Override
				public int getViewTypeCount() {
					return MListView.this.getViewTypeCount();
				}
			};
		} else {
			onInvalidParam("getListViewType() return invalid value");
		}
	}

	/**
	 * Unwraps the HeaderViewListAdapter the list puts around an adapter once headers or footers
	 * exist, so only data rows are counted: 10 items plus the load footer gives 10, not 11.
	 */
	public int getAdapterCount() {
		ListAdapter adapter = getAdapter();
		if (adapter != null) {
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			return adapter.getCount();
		}

		return 0;
	}

	public ArrayList<T> getDataSource() {
		if (mAdapter != null) {
			return mAdapter.getDataSource();
		}
		return null;
	}

	/**
	 * mAdapter must already be built; the list given here becomes the adapter's data source and
	 * the view is refreshed.
	 */
	public void setDataSource(ArrayList<T> list) {
		mAdapter.setDataSource(list);
		mAdapter.notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 往listview中添加数据
	 * 
	 * @param entity
	 * @return
	 */
	public boolean addData(T entity) {
		// Each edit below changes the adapter's own list and then passes it to setDataSource to
		// refresh the view; each returns false or null only when there is no adapter.
		ArrayList<T> datasource = this.getDataSource();
		if (datasource != null) {
			datasource.add(entity);
			this.setDataSource(datasource);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 在index添加Item
	 * 
	 * @param index
	 *            索引 (<= listview.count)
	 * @param entity
	 *            数据
	 */
	public boolean addData(int index, T entity) {
		ArrayList<T> datasource = this.getDataSource();
		if (datasource != null) {
			// index must lie between 0 and the list's size inclusive, or ArrayList throws
			// IndexOutOfBoundsException.
			datasource.add(index, entity);
			this.setDataSource(datasource);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 移除数据
	 * 
	 * @param entity
	 */
	public boolean removeData(T entity) {
		ArrayList<T> datasource = this.getDataSource();
		if (datasource != null) {
			// Only the first equal item is removed; the view is refreshed even when nothing
			// matched and false is returned.
			boolean result = datasource.remove(entity);
			this.setDataSource(datasource);
			return result;
		} else {
			return false;
		}
	}

	/**
	 * 移除数据
	 * 
	 * @param index
	 */
	public T removeData(int index) {
		ArrayList<T> datasource = this.getDataSource();
		if (datasource != null) {
			// An index outside the list makes ArrayList throw IndexOutOfBoundsException before the
			// view is refreshed.
			T result = datasource.remove(index);
			this.setDataSource(datasource);
			return result;
		} else {
			return null;
		}
	}

	/**
	 * 清空数据
	 */
	public boolean clearData() {
		ArrayList<T> datasource = this.getDataSource();
		if (datasource != null) {
			datasource.clear();
			this.setDataSource(datasource);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否正在加载数据
	 * 
	 * @return
	 */
	public boolean getIsBusy() {
		return mIsBusy;
	}

	/**
	 * 设置是否正在加载数据
	 * 
	 * @param busy
	 *            是否正在加载数据
	 */
	protected void setIsBusy(boolean busy) {
		mIsBusy = busy;
	}

	/**
	 * 设置是否显示加载头部
	 * 
	 * @param bShow
	 */
	public void setShowLoadingHeader(boolean bShow) {
		mIsShowLoadingHeader = bShow;
	}

	/**
	 * Passes the pull amount on to the footer, so the loading indicator can follow a drag.
	 */
	public void onPull(float scale) {
		if (mFooterView != null) {
			mFooterView.onPull(scale);
		}
	}

	/**
	 * 显示正在加载中
	 * 
	 * @param isLoadding
	 */
	public void showFooterView(boolean isLoadding) {
		if (mFooterView != null) {
			mFooterView.setVisibility(VISIBLE);
			if (isLoadding) {
				// The loading footer grows the list's last (or first) row, so the list scrolls to
				// that edge to keep it in view.
				mFooterView.showLoading();
				// 显示加载的时候listview的_Footer会变化，需要重新计算
				if (getLoadMoreMode() == MODE_LOADMORE_BOTTOM) {
					scrollToBottom();
				} else {
					scrollToTop();
				}
			} else {
				if (mIsNullFooter) {
					hideFooterView();
				} else {
					mFooterView.showLoadAll();
				}
			}
		}
	}

	public void hideFooterView() {
		if (mFooterView != null) {
			mFooterView.setVisibility(GONE);
		}
	}

	/**
	 * 设置可见性自定义listView时使用
	 * 
	 * @param visibility
	 */
	@Override
	public void setVisibility(int visibility) {
		if (mFooterView != null) {
			mFooterView.setVisibility(visibility);
		}
	}

	public void showLoadAll() {
		if (mFooterView != null) {
			mFooterView.showLoadAll();
		}
	}

	public void showRadarView() {
		if (mFooterView != null) {
			mFooterView.showRadar();
		}
	}

	public MListView(Context context) {
		this(context, null);
	}

	/**
	 * These constructors call the setup hooks before any subclass field initializer has run.
	 */
	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeListView();
		initializeAdapter();
	}

	public MListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeListView();
		initializeAdapter();
	}

	/**
	 * With initialize false, the creator calls initializeListView and initializeAdapter once the
	 * subclass's own fields are assigned, since those hooks may read them.
	 */
	public MListView(Context context, AttributeSet attrs, boolean initialize) {
		super(context, attrs);
		if (initialize) {
			initializeListView();
			initializeAdapter();
		}
	}

	// //////////////////////////Adpater Begin //////////////////////////
	private class ViewHolder {
		/**
		 * Stored as the tag of each row view so getView can find a recycled row's layout view
		 * again.
		 */
		ILayoutView<T> mLayoutView;
		int viewType;
	}

	@Override
	public void addHeaderView(View headView, Object state, boolean isSelectable) {
		// Older Android releases reject addHeaderView once an adapter is set, so the adapter is
		// removed and then set again around the call, which also rebuilds the header wrapper.
		if (this.getAdapter() != null) {
			this.setAdapter(null);
			super.addHeaderView(headView, state, isSelectable);
			this.setAdapter(mAdapter);
		} else {
			super.addHeaderView(headView, state, isSelectable);
		}
	}
	// //////////////////////////Adpater End //////////////////////////
}
