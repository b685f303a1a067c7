/*
 * Static helpers that read the app's version name, URL-encode text and format the current time.
 * They also supply two lazily cached strings: the tn config, read from a raw resource, and the
 * first-run timestamp, both persisted through ValueStore. Cached values live in static fields, so
 * each is resolved once per process unless it stays empty.
 */
package com.baidu.hao123life.app.city;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.hao123life.R;
import com.baidu.hao123life.cache.ValueStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

	private static String tnConfigValue = "";
	private static String tnConfig = "";
	public static int unsetValue = -1;
	private static String firstUpdateTime = "";


	/**
	 * Returns "" for a null context or an unknown package name.
	 */
	public static String getAppVersionName(Context context){
		String strVersion = "";
		if (context != null) {
			Context appContext = context.getApplicationContext();
			PackageInfo info;
			try {
				info = appContext.getPackageManager().getPackageInfo(
						appContext.getPackageName(), 0);
				strVersion = String.format("%s", info.versionName);
				if (!TextUtils.isEmpty(strVersion)) {
					return strVersion;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public static String urlEncode(String text){
		try {
			// Falls back to the unencoded text if UTF-8 is reported unsupported.
			return URLEncoder.encode(text, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * Looks in three places in order: the static field, the stored value, then the raw resource.
	 * What the resource gives is saved, so later runs skip the file.
	 */
	public static String getTnConfig(Context context){
		if (TextUtils.isEmpty(tnConfigValue)) {
			if (context == null) {
				return "";
			}
			Context appContext = context.getApplicationContext();
			tnConfigValue = ValueStore.getInstance().getValue("pref_tn_config_value");
			if (TextUtils.isEmpty(tnConfigValue)) {
				tnConfigValue = readTnConfig(appContext);
				ValueStore.getInstance().putValue("pref_tn_config_value", tnConfigValue);
			}
		}
		return tnConfigValue;
	}


	public static String formatCurrentTime(String formatStr){
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.getDefault());
		return sdf.format(new Date(System.currentTimeMillis()));
	}
	
	public static String readTnConfig(Context context) {
		// Only the first line of the resource is kept; on an I/O error tnConfig stays empty and a
		// later call tries again.
		if(TextUtils.isEmpty(tnConfig)) {
			if(context == null){
				return tnConfig;
			}
			Context appContext = context.getApplicationContext();
			InputStream inTnconfig;
			try {
				inTnconfig = appContext.getResources().openRawResource(R.raw.tnconfig);
				BufferedReader br = new BufferedReader( new InputStreamReader( inTnconfig, "utf-8" ) );
				tnConfig = br.readLine();
				br.close();
				inTnconfig.close();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return tnConfig;
	}
	
	public static String getFirstUpdateTime(Context context) {
		if (TextUtils.isEmpty(firstUpdateTime)) {
			if (context == null) {
				return "";
			}
			ValueStore valueStore = ValueStore.getInstance();
			String key = "lc_firstupdate_time";
			firstUpdateTime = valueStore.getValue(key);
			if (TextUtils.isEmpty(firstUpdateTime)) {
				// Set from the clock the first time no stored value exists and then persisted, so
				// later calls and launches return that same first timestamp.
				firstUpdateTime = formatCurrentTime("yyyy-MM-dd HH:mm:ss");
				valueStore.putValue(key, firstUpdateTime);
			}
		}
		return firstUpdateTime;
	}

}
