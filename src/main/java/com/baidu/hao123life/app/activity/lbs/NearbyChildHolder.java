package com.baidu.hao123life.app.activity.lbs;

import android.widget.TextView;

/**
 * ViewHolder<br/>
 * 为当前位置及附近位置列表的Child获取所用的内容
 */
class NearbyChildHolder {
    /** 标题 */
    TextView label;
    /** 所属的适配器 */
    private final NearbyListAdapter adapter;

    /**
     * 构造器
     * @param adapter 所属适配器
     */
    NearbyChildHolder(final NearbyListAdapter adapter) {
        // One holder is created per inflated child view and kept as that view's tag.
        this.adapter = adapter;
    }
}
