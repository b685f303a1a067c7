package com.baidu.hao123life.widget;

import android.view.View;

/**
 * {@link ErrorView}必须要实现的回调函数
 * 
 */
public interface ErrorViewActionCallback {

	/**
	 * 刷新页面回调函数，可以请求网络或者请求本地缓存
	 */
	public void onRefreshClicked(View view);
}
