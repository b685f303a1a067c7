/*
 * Requests one news item's detail by id and type without a cookie; id 7 and type 2 put id=7&type=2
 * under news_detail, and the reply is decoded as a Boolean.
 */
package com.baidu.hao123life.app.model;

import com.baidu.hao123life.app.parser.BooleanParser;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;

import java.util.HashMap;

/*
 * 接口：新闻详情 参数：id、type
 */
public class NewsDetailModel extends BaseRequestModel<Boolean> {
	public NewsDetailModel(ITaskContext context) {
		super(context);
	}

	public void requestNewsDetail(String id, int type, Callback<Boolean> callback) {
	    HashMap<String, Object> postData = new HashMap<String, Object>();
	    postData.put("news_detail", "id=" + id + "&type=" + type);
	    request(postData, callback);
	}

	@Override
	protected IParser<Boolean> createParser() {
		return new BooleanParser();
	}
}
