/*
 * Paged list model. request builds an Entity from the page's url, method and post data with the
 * shared parser, and sends it through HttpFactory with a CallbackProxy that remembers the page
 * number and PageType. The proxy stores the page as the last loaded one only when the answer
 * parsed and is ok, so a failed next page is asked for again with the same number. getFirstPage
 * offers cached data first while nothing has loaded yet.
 */
package com.bralaren.framework.data.model;

import com.bralaren.framework.data.BaseArrayData;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.net.http.HttpFactory;
import com.bralaren.framework.net.http.HttpType;
import com.bralaren.framework.net.http.PostType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads a list page by page: the first page is getFirstPageIndex(), each next page the last loaded
 * one + 1. Results reach the callback as onLoadSucc, onLoadBlank or onLoadError with the PageType.
 */
public abstract class BaseListModel<T> extends BaseModel<BaseArrayData<T>> {
	/**
	 * 最后加载成功的页码, 还没有时为 -1
	 */
	private int mPageId = -1;

	public BaseListModel(ITaskContext context) {
		super(context);
	}

	/**
	 * With the default 0 the pages go 0, 1, 2; a subclass returning 1 gets 1, 2, 3.
	 */
	protected int getFirstPageIndex() {
		return 0;
	}

	protected HttpType getHttpType() {
		return HttpType.Get;
	}

	protected abstract String getUrl(Callback<BaseArrayData<T>> callback, int pageId);

	protected HashMap<String, Object> getPostData(Callback<BaseArrayData<T>> callback, int pageId) {
		return null;
	}

	/**
	 * request sets the page fields after this call, so an override's constructor need not set
	 * them.
	 */
	protected CallbackProxy<T> getCallBackProxy(Callback<BaseArrayData<T>> callback) {
		return new CallbackProxy<T>(this, callback);
	}

	/**
	 * Called with each page before the callback gets it.
	 */
	protected void parsePagerData(BaseArrayData<T> data, PageType pageType) {
	}

	/**
	 * 读取缓存, 有缓存时以 callback.onFinish 交出
	 */
	public boolean getCacheData(Callback<BaseArrayData<T>> callback) {
		// The default has no cache and returns false.
		return false;
	}

	/**
	 * Until a page has loaded, the cached first page is handed out before the request.
	 */
	public boolean getFirstPage(boolean force, Callback<BaseArrayData<T>> callback) {
		// Only while mPageId is -1, before any page has succeeded. The result of getCacheData is
		// ignored, and the network request always follows.
		if (mPageId < 0) {
			getCacheData(callback);
		}
		// On success the first page sets mPageId back to the first index, so paging starts over.
		request(callback, getFirstPageIndex(), PageType.FirstPage);
		return true;
	}

	public void getNextPage(Callback<BaseArrayData<T>> callback) {
		// After page 3 loaded this asks for 4; a failure leaves mPageId at 3, so a retry asks for
		// 4 again.
		request(callback, mPageId + 1, PageType.NextPage);
	}

	private void request(Callback<BaseArrayData<T>> callback, int pageId, PageType pageType) {
		Entity<BaseArrayData<T>> entity = new Entity<BaseArrayData<T>>();
		entity.setContext(getContext());
		entity.setBaseUrl(getUrl(callback, pageId));
		entity.setHttpType(getHttpType());
		entity.setPostData(getPostData(callback, pageId));
		// The post body is always sent as TEXT; only the url, method and data vary by subclass.
		entity.setPostType(PostType.TEXT);
		entity.setParser(getParser());
		CallbackProxy<T> proxy = getCallBackProxy(callback);
		// The page fields live on each proxy, so overlapping first-page and next-page requests
		// each report their own page.
		proxy.mPageId = pageId;
		proxy.mPageType = pageType;
		HttpFactory.get().createHttp(entity, proxy).excute();
	}

	/**
	 * Turns the answer of one page into onLoadSucc, onLoadBlank (empty page) or onLoadError.
	 */
	public static class CallbackProxy<T> extends Callback<BaseArrayData<T>> {
		protected BaseListModel<T> mModel;
		protected Callback<BaseArrayData<T>> mTarget;
		private int mPageId;
		private PageType mPageType;

		public CallbackProxy(BaseListModel<T> model, Callback<BaseArrayData<T>> target) {
			mModel = model;
			mTarget = target;
		}

		public PageType getPageType() {
			return mPageType;
		}

		@Override
		public void onFinish(Entity<BaseArrayData<T>> entity) {
			BaseArrayData<T> data = entity.getParsedData();
			// A parsed object whose parser is not ok counts as an error, and mPageId does not
			// move.
			if (data == null || !entity.getParser().getIsOk()) {
				mTarget.onLoadError(entity, mPageType);
				return;
			}
			// parsePagerData sees the page before mPageId moves and before the target does.
			mModel.parsePagerData(data, mPageType);
			// Set even for an empty page, so after an empty next page the following call asks one
			// page further.
			mModel.mPageId = mPageId;
			ArrayList<T> array = data.getArray();
			if (array == null || array.isEmpty()) {
				mTarget.onLoadBlank(entity, mPageType);
			} else {
				mTarget.onLoadSucc(entity, mPageType);
			}
		}

		@Override
		public void onError(Entity<BaseArrayData<T>> entity) {
			mTarget.onLoadError(entity, mPageType);
		}
	}
}
