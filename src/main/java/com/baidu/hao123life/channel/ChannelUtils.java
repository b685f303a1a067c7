/*
 * Delegates to AppUtils.readTnConfig on every call; nothing is cached in this class.
 */
package com.baidu.hao123life.channel;

import android.content.Context;

import com.baidu.hao123life.app.city.AppUtils;

/**
 * The channel the app was built for: the first line of R.raw.tnconfig.
 */
public class ChannelUtils {

    public static String getChannelId(Context context) {
        return AppUtils.readTnConfig(context);
    }
}
