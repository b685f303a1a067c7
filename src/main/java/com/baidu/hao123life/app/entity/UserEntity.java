/*
 * Process-wide user state built from LoginController. get lazily creates one instance, and
 * refreshInfo copies the uid and name, then fills icon, phone and email through a callback.
 * Logged-in status needs both the controller's view and a successful callback. Login, logout and a
 * successful refresh each broadcast action_refresh_login.
 */
package com.baidu.hao123life.app.entity;

import android.content.Intent;

import com.baidu.hao123life.Application;
import com.baidu.hao123life.external.login.LoginController;
import com.bralaren.framework.data.BaseData;

public class UserEntity extends BaseData {

    private static final long serialVersionUID = -7255486381224629144L;
 
    /**
     * Empty array used only as the lock object while creating the instance.
     */
    private static final byte[] mLock = new byte[0];
 
    private static UserEntity mInstance = null;

    /**
     * Set only by the user info callback: true on success, false on failure. It starts false, so
     * isLogin is false until a callback succeeds.
     */
    boolean mIsLogin;
    public String uid;
    public String nick;
    public String icon;
    public String telephone;
    public String email;

    
    private UserEntity() {
        refreshInfo();
    }
 
    /**
     * Creation is guarded by mLock so that concurrent first calls share one instance.
     */
    public final static UserEntity get() {
        synchronized (mLock) {
            if (mInstance == null)
                mInstance = new UserEntity();
        }
        return mInstance;
    }

    public String getCookie() {
    	return LoginController.getCookieValue();
    }

    public boolean isLogin() {
        return LoginController.isLogin() &&  mIsLogin;
    }

    /**
     * Listeners may get this broadcast twice: once here and again when the info callback succeeds.
     */
    public void login() {
        refreshInfo();
        Application.getInstance().sendLocalBroadcast(new Intent("action_refresh_login"));
    }

    /**
     * Logout runs first so that refreshInfo reads the logged-out state.
     */
    public void logout() {
    	LoginController.accountLogout(Application.getInstance(), true);
        refreshInfo();
        Application.getInstance().sendLocalBroadcast(new Intent("action_refresh_login"));
    }

    public void refreshInfo() {
        uid = LoginController.getUID();
        nick = LoginController.getDisplayName();
        LoginController.getUserInfo(new LoginController.GetUserIconCallBack() {

            @Override
            public void onSuccess(String iconUrl, String phone, String mail) {
                icon = iconUrl;
                telephone = phone;
                email = mail;
                mIsLogin = true;
                Application.getInstance().sendLocalBroadcast(new Intent("action_refresh_login"));
            }

            @Override
            public void onFailed() {
                mIsLogin = false;
            }
        });
    }
}
