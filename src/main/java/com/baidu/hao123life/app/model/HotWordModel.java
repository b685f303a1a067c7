/*
 * Requests hot words using a hotword post key with an empty value and no cookie. The reply goes
 * through the boolean parser, so the callback receives a Boolean.
 */
package com.baidu.hao123life.app.model;

import com.baidu.hao123life.app.parser.BooleanParser;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;

import java.util.HashMap;

public class HotWordModel extends BaseRequestModel<Boolean> {

	public HotWordModel(ITaskContext context) {
		super(context);
	}

	/*
	 * 接口：热词
	 */
	public void requestHotWords(Callback<Boolean> callback) {		
		HashMap<String, Object> postData = new HashMap<String, Object>();
		postData.put("hotword", "");
		request(postData, callback);
	}

	@Override
	protected IParser<Boolean> createParser() {
		return new BooleanParser();
	}
}
