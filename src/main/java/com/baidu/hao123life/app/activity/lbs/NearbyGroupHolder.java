package com.baidu.hao123life.app.activity.lbs;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder<br/>
 * 为当前位置及附近位置列表的Group获取所用的内容
 */
class NearbyGroupHolder {
    /** 标题 */
    TextView titleLabel;
    /** 刷新按钮 */
    ImageView reloadButton;
    /** 所属的适配器 */
    private final NearbyListAdapter adapter;

    /**
     * 构造器
     * @param adapter 所属适配器
     */
    NearbyGroupHolder(final NearbyListAdapter adapter) {
        // One holder is created per inflated group view and kept as that view's tag, holding both
        // the title and the reload button.
        this.adapter = adapter;
    }
}
