/*
 * Parser base that reads paging parameters from the next_page_params object inside the object that
 * findObject locates.
 */
package com.baidu.hao123life.app.parser;

import com.baidu.hao123life.app.entity.PagerEntity;

import org.json.JSONObject;

public abstract class PagerParser<T> extends JsonObjectParser<T> {

    protected PagerEntity parsePager(String result, String name) {
        return parsePager(result, new String[]{name});
    }

    protected PagerEntity parsePager(String result, String[] names) {
        // Always returns an entity. When the object or next_page_params is missing, all fields
        // stay at zero or false, so the page index reads 0.
        PagerEntity entity = new PagerEntity();
        try {
            JSONObject object = findObject(result, names);
            // mIsOk is the flag just set by findObject. A missing key leaves the flag stale, but
            // object is then null, so this check still fails.
            if (mIsOk && object != null) {
                if (object.has("next_page_params")) {
                    JSONObject next = object.optJSONObject("next_page_params");
                    entity.pageIndex = getInt(next, "page");
                    entity.pageSize = getInt(next, "size");
                    entity.maxId = getLong(next, "max_id");
                    entity.sort = getBoolean(next, "sort");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }
}
