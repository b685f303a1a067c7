/*
 * Base for paged list models that POST to the API address. Subclasses build the post data for a
 * page, pick a parser, and may require login or name a cache file. After each page is parsed, the
 * server's maxId is stored and sent with later pages, while the first page sends 0. A named cache
 * file lets getCacheData replay the stored first page through the callback.
 */
package com.baidu.hao123life.app.model;

import android.text.TextUtils;

import com.baidu.hao123life.app.city.ApiConfig;
import com.bralaren.framework.data.BaseArrayData;
import com.bralaren.framework.data.model.BaseListModel;
import com.bralaren.framework.data.model.PageType;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.net.http.HttpType;
import com.bralaren.framework.utils.FileUtils;

import java.io.File;
import java.util.HashMap;

public abstract class PagedListModel<T> extends BaseListModel<T> {
    /**
     * Taken from the last parsed page's pager; it keeps its old value when a page has no pager.
     */
    private long maxId = 0;

    public PagedListModel(ITaskContext context) {
        super(context);
    }

    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    protected BaseListModel.CallbackProxy<T> getCallBackProxy(Callback<BaseArrayData<T>> callback) {
        return this.createCallbackProxy(callback);
    }

    protected ListCallbackProxy<T> createCallbackProxy(Callback<BaseArrayData<T>> callback) {
        // isLoginRequired decides whether the proxy sends the cookie.
        return new ListCallbackProxy<T>(this, callback, this.isLoginRequired());
    }

    protected String getCacheFileName() {
        return null;
    }

    @Override
    protected HttpType getHttpType() {
        return HttpType.Post;
    }

    @Override
    protected String getUrl(Callback<BaseArrayData<T>> callback, int pageId) {
        return ApiConfig.apiUrl;
    }

    protected abstract HashMap<String, Object> buildPostData(Callback<BaseArrayData<T>> callback,
            int pageId, long maxId);

    @Override
    protected HashMap<String, Object> getPostData(Callback<BaseArrayData<T>> callback, int pageId) {
        // The first page index is 1, so pageId 1 sends maxId 0, and pageId 3 sends the value
        // stored from the last parsed page.
        return buildPostData(callback, pageId, pageId == getFirstPageIndex() ? 0 : maxId);
    }

    @Override
    protected void parsePagerData(BaseArrayData<T> rawData, PageType pageType) {
        super.parsePagerData(rawData, pageType);
        try {
            // Only the app's own array data type carries a pager; any other type makes the cast
            // throw, which is caught and leaves maxId unchanged.
            com.baidu.hao123life.app.entity.BaseArrayData arrayData = (com.baidu.hao123life.app.entity.BaseArrayData) rawData;
            if (arrayData != null && arrayData.pager != null) {
                maxId = arrayData.pager.maxId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getCacheData(Callback<BaseArrayData<T>> callback) {
        super.getCacheData(callback);
        if (!TextUtils.isEmpty(getCacheFileName())) {
            String jsonString = FileUtils.getStringFromCachePath(getCachePath());
            if (!TextUtils.isEmpty(jsonString)) {
                BaseArrayData<T> p = getParser().parseData(jsonString);
                // Parsing the cache as the first page also restores maxId for the next page
                // request.
                parsePagerData(p, PageType.FirstPage);
                Entity<BaseArrayData<T>> cacheObject = new Entity<BaseArrayData<T>>();
                cacheObject.setParsedData(p);
                callback.onFinish(cacheObject);
            }
        }

        // Returns true whether or not cached data was found.
        return true;
    }

    @Override
    protected int getFirstPageIndex() {
        return 1;
    }

    protected String getCachePath() {
        return TextUtils.isEmpty(getCacheFileName()) ? null : "json" + File.separator
                + getCacheFileName();
    }
}
