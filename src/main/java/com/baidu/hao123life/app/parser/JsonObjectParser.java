/*
 * Base parser that walks nested JSON objects along a key path and returns the last one, recording
 * success in mIsOk.
 */
package com.baidu.hao123life.app.parser;

import com.bralaren.framework.data.parser.BaseJsonParser;

import org.json.JSONObject;

public abstract class JsonObjectParser<T> extends BaseJsonParser<T> {

    protected JSONObject findObject(String result, String name) {
        return findObject(result, new String[]{name});
    }

    protected JSONObject findObject(String result, String[] names) {
        JSONObject object = null;
        try {
            JSONObject parent = new JSONObject(result);

            if (parent != null) {
                // Every name except the last is a step down. A missing step is skipped and the
                // search stays at the current level, so the path {a,b} on {b:{...}} still finds b.
                for (int i = 0; i < names.length - 1; i++) {
                    if (parent.has(names[i])) {
                        parent = parent.optJSONObject(names[i]);
                    }
                }

                // If a step held a non-object, parent is null here; the resulting exception is
                // caught and mIsOk is set false.
                if (parent.has(names[names.length - 1])) {
                    object = parent.optJSONObject(names[names.length - 1]);
                    mIsOk = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mIsOk = false;
        }
        return object;
    }
}
