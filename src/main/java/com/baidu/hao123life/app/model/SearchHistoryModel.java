/*
 * A list model with no context, empty post data and a null parser; buildPostData ignores the page
 * and maxId.
 */
package com.baidu.hao123life.app.model;

import com.baidu.hao123life.app.entity.SearchHistoryEntity;
import com.bralaren.framework.data.BaseArrayData;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.http.Callback;

import java.util.HashMap;

public class SearchHistoryModel extends PagedListModel<SearchHistoryEntity> {
    public SearchHistoryModel() {
        super(null);
    }
    @Override
    protected HashMap<String, Object> buildPostData(Callback<BaseArrayData<SearchHistoryEntity>> callback, int pageId,long maxId) {
        return new HashMap<String, Object>();
    }

    @Override
    protected IParser<BaseArrayData<SearchHistoryEntity>> createParser() {
        // No cache file name is set, so getCacheData never reaches this null parser.
        return null;
    }
}
