/*
 * Paged list whose items are SearchHistoryEntity records.
 */
package com.baidu.hao123life.app.entity;

public class SearchSugListEntity extends BaseArrayData<SearchHistoryEntity> {

    private static final long serialVersionUID = -8694835075192345902L;
}
