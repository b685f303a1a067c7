// Stand-in for the cloud SDK's result listener interface, as the app's share listener implements it.
package com.baidu.cloudsdk;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IBaiduListener {

    void onComplete();

    void onComplete(JSONObject response);

    void onComplete(JSONArray response);

    void onError(BaiduException error);

    void onCancel();
}
