/*
 * Sends feedback text to the server after URL-encoding it as UTF-8, without a cookie, and decodes
 * the reply as a boolean.
 */
package com.baidu.hao123life.app.model;

import com.baidu.hao123life.app.parser.BooleanParser;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/*
 * 接口：意见反馈接口
 * 参数（POST请求）：

1.content 意见反馈内容，在客户端先做一层encode
 */
public class FeedbackModel extends BaseRequestModel<Boolean> {

	public FeedbackModel(ITaskContext context) {
		super(context);
	}

	public void submitFeedback(String value, Callback<Boolean> callback) {
	    HashMap<String, Object> postData = new HashMap<String, Object>();
		try {
			// Encoding stops & or = in the text from splitting the content field; a space becomes
			// +, so "a b" is sent as a+b.
			String val = URLEncoder.encode(value, "UTF-8");
			postData.put("feedback", "content=" + val);
			request(postData, callback);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			if(callback != null) {
				// The caller's callback gets a null entity here and must cope with it; no request
				// is sent.
				callback.onError(null);
			}
		}
	}

	@Override
	protected IParser<Boolean> createParser() {
		return new BooleanParser();
	}
}
