/*
 * Base for single-request models. It builds a POST entity with text post data and a parser, sends
 * it to the API address, and routes the reply through a callback proxy that can attach the login
 * cookie. Subclasses supply the parser and usually call request or requestWithCookie. They may
 * also name a cache file, which yields a relative cache path.
 */
package com.baidu.hao123life.app.model;

import android.text.TextUtils;

import com.baidu.hao123life.app.city.ApiConfig;
import com.bralaren.framework.data.model.BaseModel;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.net.http.HttpFactory;
import com.bralaren.framework.net.http.HttpType;
import com.bralaren.framework.net.http.PostType;

import java.io.File;
import java.util.HashMap;

public abstract class BaseRequestModel<T> extends BaseModel<T> {

    public BaseRequestModel(ITaskContext context) {
        super(context);
    }
    
    protected String getCacheFileName() {
        return null;
    }
    
    /**
     * Returns null when no cache file name is set; otherwise a path relative to the cache root, so
     * a name of a.json gives json/a.json.
     */
    protected String getCachePath() {
        return TextUtils.isEmpty(getCacheFileName()) ? null : "json" + File.separator
                + getCacheFileName();
    }
    
    /**
     * The parser type D is separate from T, so a model can issue requests whose replies decode
     * into a different type.
     */
    protected <D> void doRequest(HashMap<String, Object> postData, IParser<D> parser,
            RequestCallbackProxy<D> callback) {
        Entity<D> entity = new Entity<D>();
        entity.setContext(this.getContext());
        entity.setBaseUrl(getBaseUrl());
        entity.setHttpType(HttpType.Post);
        entity.setPostData(postData);
        entity.setPostType(PostType.TEXT);
        entity.setParser(parser);
        HttpFactory.get().createHttp(entity, callback).excute();
    }
    
    protected <D> void requestParsed(HashMap<String, Object> postData, IParser<D> parser, Callback<D> callback, boolean withCookie) {
        RequestCallbackProxy<D> callBackProxy = new RequestCallbackProxy<D>(callback, withCookie);
        doRequest(postData, parser, callBackProxy);
    }
    
    /**
     * Never sends the cookie; requestWithCookie with true is the path for calls that need the
     * logged-in session.
     */
    protected void request(HashMap<String, Object> postData, Callback<T> callback) {
        requestParsed(postData, getParser(), callback, false);
    }
    
    protected void requestWithCookie(HashMap<String, Object> postData, Callback<T> callback, boolean withCookie) {
        requestParsed(postData, getParser(), callback, withCookie);
    }
    
    protected String getBaseUrl() {
        return ApiConfig.apiUrl;
    }
}
