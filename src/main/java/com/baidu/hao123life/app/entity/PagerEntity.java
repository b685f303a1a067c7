/*
 * Paging state that PagerParser reads from next_page_params (page, size, max_id and sort); all
 * fields are zero or false when those values are absent.
 */
package com.baidu.hao123life.app.entity;

import com.bralaren.framework.data.BaseData;

public class PagerEntity extends BaseData {

    private static final long serialVersionUID = -7241192945557774023L;
    
    public int pageIndex;
    public int pageSize;
    public long maxId;
    public boolean sort;
}
