/*
 * Receives location results for the index fragment and reloads the first page of the product list
 * with each one.
 */
package com.baidu.hao123life.app.fragment;

import com.baidu.hao123life.app.entity.LocationEntity;
import com.baidu.hao123life.external.lbs.LifeLocationManager;

class IndexLocationListener implements
        LifeLocationManager.OnRequestLocationFinishlitener {
    final IndexFragment fragment;

    IndexLocationListener(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    @Override
    public void onFinish(LocationEntity loc) {
        fragment.productList.setLocationEntity(loc);
        //第一次定位时直接加载完定位数据直接显示列表
        if (fragment.isFirstLocation) {
            // isFirstLocation is cleared here, so only the first result skips the loading header
            // and every later one shows it.
            fragment.productList.setShowLoadingHeader(false);
            fragment.isFirstLocation = false;
        } else { //第一次定位后手动去除刷新头部才出现列表，一直保持刷新状态
            fragment.productList.setShowLoadingHeader(true);
        }

        fragment.productList.reloadFirstPage();
    }

    /**
     * Failures are ignored; the list keeps the location it last had.
     */
    @Override
    public void onFail(String errInfo) {
    }
}
