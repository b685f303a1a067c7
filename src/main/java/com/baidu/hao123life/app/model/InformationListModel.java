/*
 * Pages through a location-based news list, ten items per page. Pages after the first send the
 * last stored maxId, and the first page is cached in index.json. Coordinates come from the
 * location entity, which setLocation may replace before the next request; without one, 0 is sent
 * for both.
 */
package com.baidu.hao123life.app.model;

import com.baidu.hao123life.app.entity.LocationEntity;
import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.parser.ProductListParser;
import com.bralaren.framework.data.BaseArrayData;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;

import java.util.HashMap;

/*
 * 资讯列表接口
 * 参数：
 * 1.longitude
 * 2.latitude
 * 3.page 页码，从1开始
 * 4.size 每页数量
 * 5.max_id
 */
public class InformationListModel extends PagedListModel<ProductEntity> {
    private LocationEntity location;

    public InformationListModel(ITaskContext context, LocationEntity location) {
        super(context);
        this.location = location;
    }

    @Override
    protected String getCacheFileName() {
        // Naming a file turns on the first-page cache: the list proxy saves the raw first page
        // there, and getCacheData reads it back.
        return "index.json";
    }

    @Override
    protected HashMap<String, Object> buildPostData(Callback<BaseArrayData<ProductEntity>> callback, int pageId, long maxId) {
        HashMap<String, Object> postData = new HashMap<String, Object>();
        // The value starts with &; page 2 with maxId 88 and no location gives
        // &page=2&size=10&max_id=88&longitude=0&latitude=0.
        StringBuilder postString = new StringBuilder("&page=" + pageId + "&size=10&max_id=" + maxId);
        if (location != null) {
            postString.append("&longitude=");
            postString.append(location.getmLongitude());
            postString.append("&latitude=");
            postString.append(location.getmLatitude());
        } else {
            postString.append("&longitude=");
            postString.append("0");
            postString.append("&latitude=");
            postString.append("0");
        }
        postData.put("zixun", postString.toString());
        return postData;
    }

    public void setLocation(LocationEntity entity) {
        location = entity;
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
