/*
 * Callback proxy for paged lists. It adds the login cookie when asked and the user is logged in,
 * and sets the user agent on every connection. It shows a toast on the network-unavailable status.
 * It also saves the raw first-page reply to the model's cache file before the framework parses it.
 */
package com.baidu.hao123life.app.model;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.entity.UserEntity;
import com.baidu.hao123life.external.kpi.io.HttpManager;
import com.bralaren.framework.data.BaseArrayData;
import com.bralaren.framework.data.model.BaseListModel;
import com.bralaren.framework.data.model.PageType;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.utils.FileUtils;
import com.bralaren.framework.widget.MToast;

import java.net.HttpURLConnection;

public class ListCallbackProxy<T> extends BaseListModel.CallbackProxy<T> {
    private boolean withCookie = false;

    public ListCallbackProxy(PagedListModel<T> pagedListModel, Callback<BaseArrayData<T>> callback, boolean withCookie) {
        super(pagedListModel, callback);
        this.withCookie = withCookie;
    }

    @Override
    public void onBeginConnection(HttpURLConnection conn) {
        super.onBeginConnection(conn);
        // Both conditions are needed: withCookie comes from the model's isLoginRequired, and a
        // logged-out user sends no cookie.
        if (withCookie && UserEntity.get().isLogin()) {
            conn.addRequestProperty("Cookie", UserEntity.get().getCookie());
        }
        // This is a set, not an add, so it replaces any user agent already on the connection.
        conn.setRequestProperty("User-Agent", HttpManager.HTTP_CONTENT_USER_AGENT);
    }

    @Override
    public void onError(Entity<BaseArrayData<T>> entity) {
        // -2: network unavailable
        if(entity.getEntityStatus() == -2) {
            MToast.showToastMessage(R.string.network_invalid, Toast.LENGTH_SHORT);
        }
        super.onError(entity);
    }

    @Override
    public BaseArrayData<T> onProcessData(Entity<BaseArrayData<T>> entity, String data) {
        // Only the first page is saved, because getCacheData replays the cache as the first page.
        if (getPageType() == PageType.FirstPage) {
            // The cast relies on the proxy being built by a PagedListModel, as createCallbackProxy
            // does.
            String cachePath = ((PagedListModel) mModel).getCachePath();
            if (!TextUtils.isEmpty(cachePath)) {
                FileUtils.saveString2CachePath(data, cachePath);
            }
        }
        return super.onProcessData(entity, data);
    }
}
