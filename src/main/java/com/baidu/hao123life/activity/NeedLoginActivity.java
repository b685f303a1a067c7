/*
 * Checks the login state in onApplyData and sends a logged-out user to LoginActivity for a result.
 * When login returns RESULT_OK, data is applied again; any other result closes this screen.
 */
package com.baidu.hao123life.activity;

import android.app.Activity;
import android.content.Intent;

import com.baidu.hao123life.app.activity.LoginActivity;
import com.baidu.hao123life.app.entity.UserEntity;

public class NeedLoginActivity extends BaseActivity {

	@Override
	protected void onApplyData() {
		super.onApplyData();
		// 如果没有登录，启动登录的activity
		if (!UserEntity.get().isLogin()) {
			Intent intent = new Intent(this, LoginActivity.class);
			// Request code 1001 is the one onActivityResult matches to handle the login result.
			startActivityForResult(intent, 1001);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1001:
			if (resultCode == Activity.RESULT_OK) {
				// This runs onApplyData again. If login returned OK but UserEntity still reports
				// no login, LoginActivity is launched a second time.
				onApplyData();
			} else {
				finish();
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
