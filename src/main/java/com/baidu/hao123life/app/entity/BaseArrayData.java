/*
 * Base list payload that the parsers fill: items go into the public array and paging into pager.
 * Only the page index is derived; the other paging getters return fixed values.
 */
package com.baidu.hao123life.app.entity;

import java.util.ArrayList;

public abstract class BaseArrayData<T> extends com.bralaren.framework.data.BaseArrayData<T> {

    private static final long serialVersionUID = -2266216267746236292L;

    public ArrayList<T> array = new ArrayList<T>();

    public long timestamp;

    public PagerEntity pager;
    @Override
    public ArrayList<T> getArray() {
        return array;
    }

    @Override
    public int getPageCount() {
        return 0;
    }

    @Override
    public String getPageCuror() {
        return null;
    }

    /**
     * A null pager reads as page 0. ProductListParser leaves pager null when the list step throws
     * before it is set.
     */
    @Override
    public int getPageIndex() {
        return pager != null ? pager.pageIndex : 0;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }
}
