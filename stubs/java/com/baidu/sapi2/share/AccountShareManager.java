// Stand-in for the sign-in SDK's account sharing: a saved account becomes this app's session.
package com.baidu.sapi2.share;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

public class AccountShareManager {

    private static final AccountShareManager instance = new AccountShareManager();

    public static AccountShareManager getInstance() {
        return instance;
    }

    public void saveAccount(SapiAccount account) {
        SapiAccountManager.getInstance().setSession(account);
    }
}
