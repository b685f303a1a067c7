/*
 * Wraps a caller's callback for single requests. It adds the login cookie when requested and the
 * user is logged in, and sets the user agent on each connection. On the -2 status it shows a
 * network toast before passing the error on.
 */
package com.baidu.hao123life.app.model;

import android.widget.Toast;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.entity.UserEntity;
import com.baidu.hao123life.external.kpi.io.HttpManager;
import com.bralaren.framework.data.model.BaseModel;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.widget.MToast;

import java.net.HttpURLConnection;

public class RequestCallbackProxy<T> extends BaseModel.CallbackProxy<T> {
    private boolean withCookie = false;

    public RequestCallbackProxy(Callback<T> callback) {
        // The one-argument form never sends the cookie.
        this(callback, false);
    }
    
    public RequestCallbackProxy(Callback<T> callback, boolean withCookie) {
        super(callback);
        this.withCookie = withCookie;
    }

    @Override
    public void onBeginConnection(HttpURLConnection conn) {
        super.onBeginConnection(conn);
        if (withCookie && UserEntity.get().isLogin()) {
            conn.addRequestProperty("Cookie", UserEntity.get().getCookie());
        }
        conn.setRequestProperty("User-Agent", HttpManager.HTTP_CONTENT_USER_AGENT);
    }
    
    @Override
    public void onError(Entity<T> entity) {
        // -2: network unavailable
        if(entity.getEntityStatus() == -2) {
            MToast.showToastMessage(R.string.network_invalid, Toast.LENGTH_SHORT);
        }
        
        // The wrapped callback still receives the error after the toast.
        super.onError(entity);
    }
    
}
