/*
 * Confirms a logout: signs the user out, then refreshes the NavList's logout entry so it reflects
 * the new login state.
 */
package com.baidu.hao123life.app.view.nav;

import android.view.View;

import com.baidu.hao123life.app.entity.UserEntity;

class LogoutConfirmListener implements View.OnClickListener {

    final LogoutClickListener parent;

    LogoutConfirmListener(LogoutClickListener l) {
        parent = l;
    }

    @Override
    public void onClick(View v) {
        UserEntity.get().logout();
        parent.list.updateLogoutVisibility();
    }
}
