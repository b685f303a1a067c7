package com.baidu.hao123life.app.activity.lbs;

import android.widget.TextView;

/**
 * ViewHolder<br/>
 * 为城市列表的Group获取所用的内容
 */
class CityGroupHolder {
    /** 标题 */
    TextView label;
    /** 所属的适配器 */
    private final CityListAdapter adapter;

    /**
     * 构造器
     * @param adapter 所属适配器
     */
    CityGroupHolder(final CityListAdapter adapter) {
        // One holder is created per inflated group view and kept as that view's tag.
        this.adapter = adapter;
    }
}
