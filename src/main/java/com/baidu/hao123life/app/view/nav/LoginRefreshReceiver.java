/*
 * Receives local broadcasts and, for the "action_refresh_login" action only, makes the NavList
 * show or hide its logout entry from the current login state; null intents are ignored.
 */
package com.baidu.hao123life.app.view.nav;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginRefreshReceiver extends BroadcastReceiver {

    final NavList list;

    LoginRefreshReceiver(NavList l) {
        list = l;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if ("action_refresh_login".equals(intent.getAction())) {
            list.updateLogoutVisibility();
        }
    }

}
