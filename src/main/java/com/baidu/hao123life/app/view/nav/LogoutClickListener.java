/*
 * Handles a tap on the logout entry. It reports "logout" to the NavList's listener, opens a
 * confirmation dialog whose confirm action is a LogoutConfirmListener, and records a statistics
 * event.
 */
package com.baidu.hao123life.app.view.nav;

import android.view.View;

import com.baidu.hao123life.R;
import com.baidu.hao123life.dialog.ConfirmDialog;
import com.baidu.hao123life.external.kpi.KPIUtils;

class LogoutClickListener implements View.OnClickListener {

    final NavList list;

    LogoutClickListener(NavList view) {
        list = view;
    }

    @Override
    public void onClick(View v) {
        if (list.navListener != null) {
            list.navListener.onItemClick("logout");
        }
        // The logout itself happens in LogoutConfirmListener, which is handed to the dialog here.
        ConfirmDialog.show(list.mContext,
                list.getResources().getString(R.string.confirmlogout_title),
                list.getResources().getString(R.string.confirmlogout_msg),
                list.getResources().getString(R.string.confirmlogout_ok),
                list.getResources().getString(R.string.confirmlogout_cancel),
                new LogoutConfirmListener(this));
        KPIUtils.statOnEvent(list.mContext, "my_logout");
    }
}
