/*
 * Static helper that keeps one toast at a time, cancelling the previous one and using the
 * application context from BaseApplication. Once setCustomToastRes has supplied both a layout ID
 * and a text view ID, messages appear in that inflated layout. Until then, the platform's default
 * text toast is used. The int overloads look up a string resource, and the overloads without a
 * duration use LENGTH_SHORT.
 */
package com.bralaren.framework.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.framework.BaseApplication;

public class MToast {
	private static Toast mToast;
	private static int mLayoutId = -1;
	private static int mTextId = -1;

	public static void setCustomToastRes(int ResLayout,int ResId){
		mLayoutId = ResLayout;
		mTextId = ResId;
	}
	
	public static void showToastMessage(int resId) {
		showToastMessage(resId, Toast.LENGTH_SHORT);
	}

	/**
	 * @param resId 资源中字符串ID
	 * @param duration 显示时长，Toast.LENGTH_SHORT / Toast.LENGTH_LONG
	 */
	public static void showToastMessage(int resId, int duration) {
		showToastMessage(BaseApplication.get().getResources().getString(resId),
				duration);
	}

	public static void showToastMessage(String msg) {
		showToastMessage(msg, Toast.LENGTH_SHORT);
	}

	/**
	 * @param msg 需要显示信息
	 * @param duration 显示时长，Toast.LENGTH_SHORT / Toast.LENGTH_LONG
	 */
	public static void showToastMessage(String msg, int duration) {
		// Both IDs must differ from -1, the unset marker, before the custom layout is used.
		if(mLayoutId!=-1&&mTextId!=-1){
			if (mToast != null) {
	    		mToast.cancel();
			}
			mToast = new Toast(BaseApplication.get());
			mToast.setDuration(duration);
			//设置自定义Toast
			LayoutInflater inflater = LayoutInflater.from(BaseApplication.get());
			// 引入窗口配置文件
			try{
				View view= inflater.inflate(mLayoutId, null);
				//设置文字提示
				TextView message = (TextView)view.findViewById(mTextId);
				message.setText(msg);
				mToast.setView(view);
				mToast.show();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			if (mToast == null) {
				mToast = Toast.makeText(BaseApplication.get(), msg, duration);
			} else {
				mToast.cancel();
				mToast = Toast.makeText(BaseApplication.get(), msg, duration);
				mToast.setDuration(duration);
			}
			mToast.show();
		}
	}
}
