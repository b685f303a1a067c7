// Stand-in for the sign-in SDK's log helper.
package com.baidu.sapi2.utils;

import android.util.Log;

public class L {

    public static void e(Throwable e) {
        Log.e("sapi", e.toString(), e);
    }
}
