/*
 * Location request callback for UserView. On success it shows the place name in the location text
 * and sends a local "action_change_bg" broadcast; on failure it shows a fixed message.
 */
package com.baidu.hao123life.app.view.set;

import android.content.Intent;

import com.baidu.hao123life.Application;
import com.baidu.hao123life.app.entity.LocationEntity;
import com.baidu.hao123life.external.lbs.LifeLocationManager;

class UserLocationListener implements LifeLocationManager.OnRequestLocationFinishlitener {

    final UserView userView;

    UserLocationListener(UserView userView) {
        this.userView = userView;
    }

    @Override
    public void onFail(String msg) {
        userView.locationText.setText("\u5b9a\u4f4d\u5931\u8d25");
    }

    @Override
    public void onFinish(LocationEntity locationEntity) {
        // A null result is ignored, which leaves the previous text in place and sends no
        // broadcast.
        if (locationEntity != null) {
            // Appending an empty string turns a null name into the text "null" instead of passing
            // null to setText.
            userView.locationText.setText(locationEntity.getmLocName() + "");
            Application.getInstance().sendLocalBroadcast(new Intent("action_change_bg"));
        }
    }
}
