// Stand-in for the sign-in SDK's account manager: holds the signed-in session until logout.
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session lives in memory and, once init has given it the app's context, in the app's
 * preferences too, so it survives a restart.
 */
public class SapiAccountManager {

    private static final SapiAccountManager instance = new SapiAccountManager();

    private Context context;

    private SharedPreferences preferences;

    private SapiAccount session;

    public static SapiAccountManager getInstance() {
        return instance;
    }

    /**
     * Reads the kept session once per application; later calls from the same application change
     * nothing.
     */
    public synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == this.context) {
            return;
        }
        this.context = appContext;
        preferences = appContext.getSharedPreferences("sapi_session", Context.MODE_PRIVATE);
        session = null;
        if (preferences.contains("displayname")) {
            session = SapiAccountClient.accountFor(preferences.getString("displayname", ""));
        }
    }

    /**
     * The signed-in account, or null when nobody is signed in.
     */
    public synchronized SapiAccount getSession() {
        return session;
    }

    public synchronized void setSession(SapiAccount account) {
        session = account;
        if (preferences != null) {
            preferences.edit().putString("displayname", account.displayname).apply();
        }
    }

    public synchronized void logout() {
        session = null;
        if (preferences != null) {
            preferences.edit().clear().apply();
        }
    }
}
