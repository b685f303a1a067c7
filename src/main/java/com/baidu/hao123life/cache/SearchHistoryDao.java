/*
 * Stores search queries as LitePal SearchHistoryEntity rows. Saving a query inserts a new row, or
 * refreshes the timestamp of an existing one. Reading returns the ten most recent queries, and can
 * first wipe the whole history.
 */
package com.baidu.hao123life.cache;

import com.baidu.hao123life.app.entity.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SearchHistoryDao {

    /**
     * 获取存储在数据库中的查询列表
     */
    public static ArrayList<SearchHistoryEntity> getSearchHistory(boolean isClearHistory) {
        // With isClearHistory true, every row is deleted first, so the query below returns an
        // empty list.
        if (isClearHistory) {
            DataSupport.deleteAll(SearchHistoryEntity.class);
        }
        // Only the searchQuery column is selected, so other fields of the returned entities stay
        // unset. The rows are ordered newest first by currentdate and capped at 10.
        return (ArrayList<SearchHistoryEntity>) DataSupport.select("searchQuery").order("currentdate desc").limit(10)
                .find(SearchHistoryEntity.class);
    }

    /**
     * 将新查询的词存入数据库
     */
    public static void saveSearchQuery(String strQuery) {
        // The lookup matches the exact text. For example, saving "pizza" twice leaves one row
        // whose currentdate is the second time, which moves it to the top.
        List<SearchHistoryEntity> listQuery = DataSupport.where("searchquery = ?", strQuery).find(
                SearchHistoryEntity.class);
        if (listQuery.size() <= 0) {
            SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity();
            searchHistoryEntity.setSearchQuery(strQuery);
            searchHistoryEntity.setCurrentDate(System.currentTimeMillis());
            searchHistoryEntity.save();
        } else {
            SearchHistoryEntity searchLast = new SearchHistoryEntity();
            searchLast.setCurrentDate(System.currentTimeMillis());
            // Updates currentdate on every row matching strQuery and leaves the text unchanged.
            searchLast.updateAll("searchquery = ?", strQuery);
        }
    }

}
