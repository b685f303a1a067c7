/*
 * Holds one constant, a User-Agent string; nothing in this class sends it.
 */
package com.baidu.hao123life.external.kpi.io;

/**
 * HTTP settings shared by the app's requests and its WebView.
 */
public class HttpManager {
	public static final String HTTP_CONTENT_USER_AGENT = "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36 hao123life";
}
