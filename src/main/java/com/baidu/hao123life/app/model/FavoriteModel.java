/*
 * Three cookie-bearing calls that check, add and remove a favourite. Each puts one post key whose
 * value is an id-and-type query, and each reply is decoded as a boolean.
 */
package com.baidu.hao123life.app.model;

import com.baidu.hao123life.app.parser.BooleanParser;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;

import java.util.HashMap;

/*
 * 接口：收藏、取消收藏、核查收藏
 * 参数（POST请求）：id、type
 */
public class FavoriteModel extends BaseRequestModel<Boolean> {

    public FavoriteModel(ITaskContext context) {
        super(context);
    }
    
    public void checkFavorite(String id, int type, Callback<Boolean> callback) {
        HashMap<String, Object> postData = new HashMap<String, Object>();
        // For id 42 and type 1 the value is id=42&type=1; only the post key differs between the
        // three calls.
        postData.put("favoritecheck", "id=" + id + "&type=" + type);
        // True asks the proxy for the cookie, which it adds only when the user is logged in.
        requestWithCookie(postData, callback, true);
    }

    public void addFavorite(String id, int type, Callback<Boolean> callback) {
        HashMap<String, Object> postData = new HashMap<String, Object>();
        postData.put("favoriteadd", "id=" + id + "&type=" + type);
        requestWithCookie(postData, callback, true);
    }

    public void dropFavorite(String id, int type, Callback<Boolean> callback) {
        HashMap<String, Object> postData = new HashMap<String, Object>();
        postData.put("favoritedrop", "id=" + id + "&type=" + type);
        requestWithCookie(postData, callback, true);
    }

    @Override
    protected IParser<Boolean> createParser() {
        return new BooleanParser();
    }
}
