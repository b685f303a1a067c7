/*
 * Runs the radar refresh sequence on the handler's thread. Message 2 opens RadarActivity and
 * schedules message 3 one second later, and message 3 refreshes the list; any other code is
 * ignored.
 */
package com.baidu.hao123life.app.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.hao123life.app.activity.search.RadarActivity;
import com.baidu.hao123life.external.kpi.KPIUtils;

class IndexHandler extends Handler {
    final IndexFragment fragment;

    IndexHandler(IndexFragment indexFragment) {
        fragment = indexFragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                KPIUtils.statOnEvent(fragment.mContext, "index_up");
                // The "tag_from" extra, set to true, goes to RadarActivity, and
                // overridePendingTransition(0, 0) removes the switch animation.
                Intent intent = new Intent(fragment.getContext(), RadarActivity.class)
                        .putExtra("tag_from", true);
                fragment.startActivity(intent);
                fragment.getActivity().overridePendingTransition(0, 0);
                fragment.loadingFooter.setImageVisible(false);
                // 1000 ms after the radar screen starts, message 3 triggers stopRadarRefresh.
                fragment.handler.sendEmptyMessageDelayed(3, 1000L);
                break;

            case 3:
                fragment.stopRadarRefresh();
                break;
        }
    }
}
