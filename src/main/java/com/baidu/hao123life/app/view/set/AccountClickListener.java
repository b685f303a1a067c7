/*
 * Click handler for the user icon and nickname. A logged-in user opens the account manager and
 * anyone else opens the login screen, and each branch records its own statistics event. In both
 * cases it then calls the view's nav listener, if one is set, with an empty string.
 */
package com.baidu.hao123life.app.view.set;

import android.content.Intent;
import android.view.View;

import com.baidu.hao123life.app.activity.LoginActivity;
import com.baidu.hao123life.app.activity.account.AccountManagerActivity;
import com.baidu.hao123life.app.entity.UserEntity;
import com.baidu.hao123life.external.kpi.KPIUtils;

class AccountClickListener implements View.OnClickListener {

    final UserView userView;

    AccountClickListener(UserView userView) {
        this.userView = userView;
    }

    @Override
    public void onClick(View v) {
        if (UserEntity.get().isLogin()) {
            Intent intent = new Intent(userView.mContext, AccountManagerActivity.class);
            userView.mContext.startActivity(intent);
            // The event names differ per branch ("my_info" versus "my_login"), so logged-in and
            // logged-out taps are counted separately.
            KPIUtils.statOnEvent(userView.mContext, "my_info");
        } else {
            Intent mIntent = new Intent(userView.mContext, LoginActivity.class);
            userView.mContext.startActivity(mIntent);
            KPIUtils.statOnEvent(userView.mContext, "my_login");
        }
        if (userView.navClickListener != null) {
            userView.navClickListener.onItemClick("");
        }
    }
}
