/*
 * Click handler for the location row. It opens LocationActivity, then calls the nav listener with
 * an empty string if one is set, and finally records the "my_address" statistics event.
 */
package com.baidu.hao123life.app.view.set;

import android.content.Intent;
import android.view.View;

import com.baidu.hao123life.app.activity.lbs.LocationActivity;
import com.baidu.hao123life.external.kpi.KPIUtils;

class AddressClickListener implements View.OnClickListener {

    final UserView userView;

    AddressClickListener(UserView userView) {
        this.userView = userView;
    }

    @Override
    public void onClick(View v) {
        userView.mContext.startActivity(new Intent(userView.mContext, LocationActivity.class));
        if(userView.navClickListener != null){
            userView.navClickListener.onItemClick("");
        }
        KPIUtils.statOnEvent(userView.mContext, "my_address");
    }
}
