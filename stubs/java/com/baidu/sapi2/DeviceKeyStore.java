// Stand-in for the sign-in SDK's device key store: keeps the key info in the app's preferences.
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;

class DeviceKeyStore {

    private final SharedPreferences preferences;

    private DeviceKeyStore(Context context) {
        preferences = context.getSharedPreferences("sapi_device_key", Context.MODE_PRIVATE);
    }

    static DeviceKeyStore getInstance(Context context) {
        return new DeviceKeyStore(context);
    }

    void setPubKeyInfo(String pubKeyInfo) {
        preferences.edit().putString("pubkey_info", pubKeyInfo).apply();
    }
}
