/*
 * Static layer over SapiAccountManager in which every getter reads the current session again, so
 * results follow login and logout at once. With no session, the string getters return empty
 * strings. webLogin copies a BDUSS into the WebView cookie store for each listed site.
 * accountLogout ends the passport session and can also wipe the WebView cookies.
 */
package com.baidu.hao123life.external.login;

import android.content.Context;
import android.webkit.CookieManager;

import com.baidu.hao123life.app.city.ApiConfig;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

/**
 * The app's view of the signed-in passport account.
 */
public class LoginController {

    /**
     * Web pages that need the passport session.
     */
    private static final String[] WEB_LOGIN_URLS = {ApiConfig.baseUrl, "http://lifeportal.example"};

    /**
     * Accounts shared by other apps are saved straight into the session by the sign-in service,
     * so there is nothing to listen for here.
     */
    public static void registerShareListeners(Context context) {
    }

    public static void initSapiAccountManager(Context context) {
        SapiAccountManager.getInstance().init(context);
    }

    public static boolean isLogin() {
        // Logged in means only that a session object exists.
        return getSession() != null;
    }

    public static String getBDUSS() {
        SapiAccount account = getSession();
        return account == null ? "" : account.bduss;
    }

    public static String getUID() {
        SapiAccount account = getSession();
        return account == null ? "" : account.uid;
    }

    public static String getDisplayName() {
        SapiAccount account = getSession();
        return account == null ? "" : account.displayname;
    }

    /**
     * The Cookie header the app's requests carry while logged in.
     */
    public static String getCookieValue() {
        // Without a session this gives BDUSS= with an empty value.
        return "BDUSS=" + getBDUSS();
    }

    /**
     * Hands the passport session to the web views, so pages opened there are logged in too.
     */
    public static void webLogin(Context context, String bduss) {
        CookieManager cookieManager = CookieManager.getInstance();
        for (String url : WEB_LOGIN_URLS) {
            // The same cookie goes to every listed url, scoped by that url's host.
            cookieManager.setCookie(url, "BDUSS=" + bduss);
        }
    }

    /**
     * @param clearWebCookies also drops the session from the web views
     */
    public static void accountLogout(Context context, boolean clearWebCookies) {
        SapiAccountManager.getInstance().logout();
        if (clearWebCookies) {
            // Removes every WebView cookie, not only BDUSS, and does so asynchronously because no
            // callback is given.
            CookieManager.getInstance().removeAllCookies(null);
        }
    }

    public static void getUserInfo(GetUserIconCallBack callBack) {
        SapiAccount account = getSession();
        if (account == null) {
            // The callback runs at once on the calling thread; a null callBack throws a
            // NullPointerException.
            callBack.onFailed();
        } else {
            // The account portrait is passed as iconUrl.
            callBack.onSuccess(account.portrait, account.phone, account.email);
        }
    }

    private static SapiAccount getSession() {
        return SapiAccountManager.getInstance().getSession();
    }

    public interface GetUserIconCallBack {
        void onSuccess(String iconUrl, String phone, String mail);

        void onFailed();
    }
}
