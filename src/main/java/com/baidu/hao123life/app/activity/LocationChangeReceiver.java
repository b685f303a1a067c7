/*
 * Switches the main screen's drawer background to match the user's located province each time
 * MainActivity's local background-change broadcast arrives, falling back to the Beijing image.
 */
package com.baidu.hao123life.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.hao123life.R;
import com.baidu.hao123life.external.lbs.LifeLocationManager;

class LocationChangeReceiver extends BroadcastReceiver {

    final MainActivity activity;

    LocationChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String province = LifeLocationManager.getInstance(activity).getmLocation().getmProvince();
        // An empty province, a match on the first name, and any province not matched below all
        // select the Beijing background, so a drawable is always set.
        if (TextUtils.isEmpty(province) || province.contains("北京")) {
            activity.dragLayout.setBackgroundResource(R.drawable.nav_bg_beijing);
        } else if (province.contains("上海")) {
            activity.dragLayout.setBackgroundResource(R.drawable.nav_bg_shanghai);
        } else if (province.contains("广州")) {
            activity.dragLayout.setBackgroundResource(R.drawable.nav_bg_guangzhou);
        } else {
            activity.dragLayout.setBackgroundResource(R.drawable.nav_bg_beijing);
        }
    }
}
