/*
 * Drives the base list's paging with a BaseListModel that createMode builds lazily, sending every
 * load result through mCallback. The callback routes results to onLoadSucc, onLoadError or
 * onLoadBlank, which end the running load through onEndLoad (not for cached data) and merge the
 * rows by page type and load-more mode. A first page asked for while busy is noted and loaded
 * after the running load reports back.
 */
package com.bralaren.framework.widget.adapterview.withmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.bralaren.framework.BaseApplication;
import com.bralaren.framework.R;
import com.bralaren.framework.data.BaseArrayData;
import com.bralaren.framework.data.model.BaseListModel;
import com.bralaren.framework.data.model.PageType;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.utils.HttpUtils;
import com.bralaren.framework.widget.MToast;

import java.util.ArrayList;

public abstract class MListView<T> extends com.bralaren.framework.widget.adapterview.MListView<T> {
	protected BaseArrayData<T> mModelData;
	protected BaseListModel<T> mModel;

	/**
	 * 是否有数据回来的时候清空List项
	 * 
	 * @return
	 */
	protected boolean clearListOnRefreshData() {
		return true;
	}

	/**
	 * 创建Model
	 * 
	 * @return
	 */
	protected abstract BaseListModel<T> createMode();

	protected boolean scrollToEdgeOnGetCacheData() {
		return false;
	}

	protected boolean scrollToEdgeOnGetFirstPage() {
		return true;
	}

	/**
	 * 获取缓存数据
	 */
	public void getCacheData() {
		// The model is created on first use, and createMode must not return null or a
		// RuntimeException follows.
		if (mModel == null) {
			mModel = createMode();
		}
		if (mModel == null) {
			throw new RuntimeException("mModel is null");
		}
		mModel.getCacheData(mCallback);
	}

	@Override
	public void getFirstPage() {
		this.getFirstPage(true);
	}

	public void getFirstPage(boolean force) {
		if (mIsBusy) {
			mFirstPageWaiting = true;
			return;
		}
		if (mModel == null) {
			mModel = createMode();
		}

		if (mModel == null) {
			throw new RuntimeException("mModel is null");
		}

		// The list only turns busy when the model reports that a request started; false leaves its
		// state as it was.
		if (mModel.getFirstPage(force, mCallback)) {
			onBeginLoad(true);
		}
	}

	/**
	 * 获取下一页，无网络时提示
	 */
	@Override
	public void getNextPage() {
		if (mIsBusy) {
			return;
		}

		// When offline, a toast is shown and nothing turns busy, so a later scroll can try again.
		if (HttpUtils.isNetWorkConnected(BaseApplication.get()) == false) {
			MToast.showToastMessage(R.string.network_invalid, Toast.LENGTH_SHORT);
			return;
		}
		// The busy flag and the loading footer are set before the model request, so a reply that
		// arrives at once still finds them to clear.
		super.getNextPage();
		if (mModel == null) {
			mModel = createMode();
		}

		if (mModel == null) {
			throw new RuntimeException("mModel is null");
		}
		mModel.getNextPage(mCallback);
	}

	/**
	 * A first page asked for while another load runs (with a new location, say) is loaded once that
	 * load has ended, instead of being dropped.
	 */
	private boolean mFirstPageWaiting;

	private void loadWaitingFirstPage() {
		// Replays the waiting request only after the reply's handler has ended the load and
		// cleared the busy flag.
		if (mFirstPageWaiting && !mIsBusy) {
			mFirstPageWaiting = false;
			getFirstPage();
		}
	}

	protected Callback<BaseArrayData<T>> mCallback = new Callback<BaseArrayData<T>>() {
		@Override
		public void onLoadSucc(Entity<BaseArrayData<T>> entity, PageType pagetype) {
			MListView.this.onLoadSucc(entity, pagetype);
			loadWaitingFirstPage();
		}

		@Override
		public void onLoadError(Entity<BaseArrayData<T>> entity, PageType pagetype) {
			MListView.this.onLoadError(entity, pagetype);
			loadWaitingFirstPage();
		}

		@Override
		public void onLoadBlank(Entity<BaseArrayData<T>> entity, PageType pagetype) {
			MListView.this.onLoadBlank(entity, pagetype);
			loadWaitingFirstPage();
		}

		/**
		 * Only the model's getCacheData calls onFinish here: the cached first page.
		 */
		@Override
		public void onFinish(Entity<BaseArrayData<T>> entity) {
			// Cached data uses the CachePage type, which skips onEndLoad, so the busy state of a
			// network load in progress is left alone.
			MListView.this.onLoadSucc(entity, PageType.CachePage);
		}
	};

	protected void onLoadSucc(Entity<BaseArrayData<T>> entity, PageType pagetype) {
		mModelData = entity.getParsedData();
		ArrayList<T> array = mModelData.getArray();
		// Cached data does not belong to a network load, so it neither clears the busy flag nor
		// changes the footer.
		if (pagetype != PageType.CachePage) {
			onEndLoad(false);
		}

		if (pagetype == PageType.CachePage) {
			this.setDataSource(array);
			if (this.scrollToEdgeOnGetCacheData()) {
				if (this.getLoadMoreMode() == MODE_LOADMORE_BOTTOM) {
					this.scrollToTop();
				} else {
					this.scrollToBottom();
				}
			}
		} else if (pagetype == PageType.FirstPage) {
			// When the list is not cleared, a new first page goes at the loading edge's far end:
			// in bottom mode [a,b] onto [c,d] gives [a,b,c,d].
			if (this.clearListOnRefreshData()) {
				this.setDataSource(array);
			} else {
				ArrayList<T> datasource = this.getDataSource();
				if (datasource == null) {
					datasource = new ArrayList<T>();
				}
				if (this.getLoadMoreMode() == MODE_LOADMORE_BOTTOM) {
					datasource.addAll(0, array);
				} else {
					datasource.addAll(array);
				}
				this.setDataSource(datasource);
			}

			if (this.scrollToEdgeOnGetFirstPage()) {
				if (this.getLoadMoreMode() == MODE_LOADMORE_BOTTOM) {
					this.scrollToTop();
				} else {
					this.scrollToBottom();
				}
			}
		} else {
			ArrayList<T> datasource = this.getDataSource();
			if (datasource == null) {
				datasource = new ArrayList<T>();
			}

			// A next page lands at the loading edge; in top mode, 5 prepended rows push the old
			// first row down 5 places, and setSelection(5) keeps the view near where it was.
			if (this.getLoadMoreMode() == MODE_LOADMORE_BOTTOM) {
				datasource.addAll(array);
			} else {
				datasource.addAll(0, array);
			}
			this.setDataSource(datasource);

			if (this.getLoadMoreMode() != MODE_LOADMORE_BOTTOM) {
				this.setSelection(array.size());
			}
		}
	}

	protected void onLoadError(Entity<BaseArrayData<T>> entity, PageType pagetype) {
		// A failed load ends without marking the last page, so scrolling can request the page
		// again.
		if (pagetype != PageType.CachePage) {
			onEndLoad(false);
		}
	}

	protected void onLoadBlank(Entity<BaseArrayData<T>> entity, PageType pagetype) {
		// A blank reply marks the last page, and a blank first page also empties the list when
		// clearListOnRefreshData holds.
		if (pagetype != PageType.CachePage) {
			onEndLoad(true);
		}

		if (pagetype == PageType.FirstPage && this.clearListOnRefreshData()) {
			this.setDataSource(new ArrayList<T>());
		}
	}

	public BaseArrayData<T> getModelData() {
		return mModelData;
	}

	public BaseListModel<T> getModel() {
		return mModel;
	}

	public MListView(Context context) {
		this(context, null);
	}

	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The flag is passed on as the base class's initialize argument, so with false the caller must
	 * run initializeListView and initializeAdapter.
	 */
	public MListView(Context context, AttributeSet attrs, boolean initializeAdapter) {
		super(context, attrs, initializeAdapter);
	}
}
