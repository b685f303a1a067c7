/*
 * Pages through the user's favourites ten at a time, sending the login cookie and parsing each
 * reply as a product list.
 */
package com.baidu.hao123life.app.model;

import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.parser.ProductListParser;
import com.bralaren.framework.data.BaseArrayData;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;

import java.util.HashMap;

public class FavoriteListModel extends PagedListModel<ProductEntity> {
    public FavoriteListModel(ITaskContext context) {
        super(context);
    }

    @Override
    protected IParser<BaseArrayData<ProductEntity>> createParser() {
        return new ProductListParser();
    }

    @Override
    protected boolean isLoginRequired() {
        // True makes the list proxy attach the cookie, which it does only while the user is logged
        // in.
        return true;
    }

    @Override
    protected HashMap<String, Object> buildPostData(Callback<BaseArrayData<ProductEntity>> callback, int pageId, long maxId) {
        HashMap<String, Object> postData = new HashMap<String, Object>();
        // Only page and size are sent and maxId is ignored; page 2 gives page=2&size=10.
        postData.put("favoritelist", "page=" + pageId + "&size=10");
        return postData;
    }
}
