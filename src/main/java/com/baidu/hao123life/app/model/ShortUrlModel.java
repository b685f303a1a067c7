/*
 * Asks the server to shorten a URL, sending it UTF-8 URL-encoded under getdwz, and decodes the
 * reply as a Boolean.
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
 * 接口：获取短链接接口
 * 参数（POST请求）：

1.url 长链接，在客户端先做一层encode
 */
public class ShortUrlModel extends BaseRequestModel<Boolean> {

	public ShortUrlModel(ITaskContext context) {
		super(context);
	}

	public void shortenUrl(final String longUrl, final Callback<Boolean> callback) {
	    HashMap<String, Object> postData = new HashMap<String, Object>();
		try {
			// Encoding stops the long URL's own & and = from splitting the url field; a=1&b=2
			// becomes a%3D1%26b%3D2.
			String url = URLEncoder.encode(longUrl, "UTF-8");
			postData.put("getdwz", "url=" + url);
			request(postData, callback);
		} catch (UnsupportedEncodingException e) {	
			e.printStackTrace();
			if(callback != null) {
				// On failure the callback is called with a null entity and no request is sent.
				callback.onError(null);
			}
		}
	}

	@Override
	protected IParser<Boolean> createParser() {
		return new BooleanParser();
	}
}
