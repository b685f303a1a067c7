/*
 * LitePal-persisted search query record with a currentDate stamped by the caller; the same shape
 * is the item type of SearchSugListEntity.
 */
package com.baidu.hao123life.app.entity;

import org.litepal.crud.DataSupport;

public class SearchHistoryEntity extends DataSupport {
    private String searchQuery;
    private long currentDate;
    public long getCurrentDate() {
        return currentDate;
    }
    public String getSearchQuery() {
        return searchQuery;
    }
    public void setCurrentDate(long currentDate) {
        this.currentDate = currentDate;
    }
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }
}
