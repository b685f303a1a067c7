/*
 * Broadcast receiver that reapplies its UserView with null data when it gets the
 * "action_refresh_login" action, so the header is rebuilt from the current login state.
 */
package com.baidu.hao123life.app.view.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {

    final UserView userView;

    LoginStateReceiver(UserView userView) {
        this.userView = userView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and any other actions are ignored.
        if (intent != null && "action_refresh_login".equals(intent.getAction())) {
            userView.setDataSource(null);
        }
    }
}
