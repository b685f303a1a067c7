/*
 * Base for parsers that read one top-level key from a JSON response. Each helper sets mIsOk true
 * when the key is present and false when the text is not valid JSON.
 */
package com.baidu.hao123life.app.parser;

import com.bralaren.framework.data.parser.BaseGsonParser;

import org.json.JSONObject;

public class CodeResultParser<T> extends BaseGsonParser<T> {

    protected int parseCode(String result) {
        int code = -1;
        try {
            JSONObject obj = new JSONObject(result);
            // When the key is absent, mIsOk keeps its previous value and -1 is returned.
            if (obj != null && obj.has("code")) {
                code = getInt(obj, "code");
                mIsOk = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mIsOk = false;
        }
        return code;
    }

    protected JSONObject parseObject(String result, String name) {
        JSONObject object = null;
        try {
            JSONObject obj = new JSONObject(result);
            if (obj != null && obj.has(name)) {
                // optJSONObject gives null when the value is not an object, yet mIsOk is still set
                // true.
                object = obj.optJSONObject(name);
                mIsOk = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mIsOk = false;
        }
        return object;
    }
}
