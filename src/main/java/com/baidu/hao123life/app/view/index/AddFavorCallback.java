/*
 * Handles the server reply to an add-favorite request for one ProductItemView. A parsed true
 * result becomes onAddFavorSuccess. Errors, failed parses, a false result or a not-login message
 * each become onAddFavorFailed.
 */
package com.baidu.hao123life.app.view.index;

import com.baidu.hao123life.R;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class AddFavorCallback extends Callback<Boolean> {
	final ProductItemView item;
	
	AddFavorCallback(ProductItemView view) {
		this.item = view;
	}

	@Override
	public void onError( Entity< Boolean > entity ) {

		// A status of -2 still resets the item, but with showToast false, so no error toast
		// appears; any other status shows one.
		if ( entity.getEntityStatus() != -2 ) {
			item.onAddFavorFailed(true);
		} else {
			item.onAddFavorFailed(false);
		}
	}

	@Override
	public void onFinish( Entity< Boolean > entity ) {
		if ( entity.getParser().getIsOk() ) {
			if ( entity.getParsedData().booleanValue() ) {
				item.onAddFavorSuccess();
				return;
			} else {
				// 未登陆
				byte[] rawData = entity.getResponseData();
				try {
					String response = new String(rawData, "UTF-8");
					JSONObject jsonResObj = new JSONObject(response);
					// getString throws JSONException when message is absent; that is caught below
					// and falls through to the generic failure with a toast.
					String resMessage = jsonResObj.getString("message").trim();
					if ("not login".equals(resMessage)) {
						item.showToastMessage(R.string.login_outdate);
						item.onAddFavorFailed(false);
						return;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		item.onAddFavorFailed(true);
	}
}
