package com.baidu.hao123life.app.fragment;

import android.view.View;

import com.baidu.hao123life.app.activity.MainActivity;
import com.baidu.hao123life.external.kpi.KPIUtils;

/**
 * Tap on the avatar: it records the "index_my" event, then asks MainActivity to open the drawer.
 */
class IndexMineClickListener implements View.OnClickListener {
    final IndexFragment fragment;

    IndexMineClickListener(IndexFragment indexFragment) {
        fragment = indexFragment;
    }

    public void onClick(View view) {
        KPIUtils.statOnEvent(fragment.mContext, "index_my");
        ((MainActivity) fragment.getActivity()).openDrawer();
    }
}
