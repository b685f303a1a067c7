/*
 * Pages through search results for a keyword, ten per page, sending the cookie when logged in and
 * parsing product lists. The keyword comes from the constructor or setKeyword. It is read each
 * time a page is built, so a change affects the next page requested.
 */
package com.baidu.hao123life.app.model;

import com.baidu.hao123life.app.city.AppUtils;
import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.parser.ProductListParser;
import com.bralaren.framework.data.BaseArrayData;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;

import java.util.HashMap;

public class SearchListModel extends PagedListModel<ProductEntity> {
    private String keyword;

    /**
     * Leaves context and keyword null; keyword stays null until setKeyword is called.
     */
    public SearchListModel() {
        super(null);
    }
    
    public SearchListModel(ITaskContext context, String key) {
        super(context);
        this.keyword = key;
    }

    @Override
    protected HashMap<String, Object> buildPostData(Callback<BaseArrayData<ProductEntity>> callback, int pageId, long maxId) {
        HashMap<String, Object> postData = new HashMap<String, Object>();
        // For example, keyword "tea" on page 1 gives "query=tea&page=1&size=10". The keyword is
        // URL-encoded, so '&', '=' or '%' in it stay part of the query. maxId is not sent.
        StringBuilder postString = new StringBuilder("query=" + AppUtils.urlEncode(keyword) + "&page=" + pageId + "&size=10");
        postData.put("search", postString.toString());
        return postData;
    }

    public void setKeyword(String kw) {
        keyword = kw;
    }

    @Override
    protected boolean isLoginRequired() {
        return true;
    }
    
    @Override
    protected IParser<BaseArrayData<ProductEntity>> createParser() {
        return new ProductListParser();
    }
}
