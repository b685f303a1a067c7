/*
 * Routes taps on the drawer's navigation items, identified by tag, to the favorites, feedback or
 * settings screens. It logs a stat event for each and always closes MainActivity's drawer
 * afterwards.
 */
package com.baidu.hao123life.app.activity;

import android.content.Intent;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.activity.set.FavorActivity;
import com.baidu.hao123life.app.activity.set.FeedbackActivity;
import com.baidu.hao123life.app.activity.set.SetActivity;
import com.baidu.hao123life.app.entity.UserEntity;
import com.baidu.hao123life.external.kpi.KPIUtils;
import com.bralaren.framework.widget.MToast;

class NavClickListener implements com.baidu.hao123life.app.view.nav.NavClickListener {

    final MainActivity activity;

    NavClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String tag) {
        if (tag.equals("favor")) {
            if (UserEntity.get().isLogin()) {
                activity.startActivity(new Intent(activity, FavorActivity.class));
            } else {
                MToast.showToastMessage(activity.getResources().getString(R.string.login_outdate));
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
            // The favor event is logged whether or not the user was logged in.
            KPIUtils.statOnEvent(activity, "my_favor");
        } else if (tag.equals("feedback")) {
            Intent intent = new Intent(activity, FeedbackActivity.class);
            activity.startActivity(intent);
            KPIUtils.statOnEvent(activity, "my_advice");
        } else if (tag.equals("setting")) {
            Intent intent = new Intent(activity, SetActivity.class);
            activity.startActivity(intent);
            KPIUtils.statOnEvent(activity, "my_setting");
        } else if (tag.equals("logout")) {
        }
        activity.dragLayout.close();
    }
}
