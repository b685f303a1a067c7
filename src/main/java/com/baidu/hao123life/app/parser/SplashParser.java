/*
 * Reads the result object from a response and deserializes its JSON into SplashEntity through the
 * base parser's parseData. Returns null when result is absent or the lookup failed.
 */
package com.baidu.hao123life.app.parser;

import com.baidu.hao123life.app.entity.SplashEntity;

import org.json.JSONObject;

public class SplashParser extends CodeResultParser {

    public SplashEntity parseSplash(String result) {
        JSONObject obj = parseObject(result, "result");
        return obj != null && mIsOk ? (SplashEntity)super.parseData(obj.toString()) : null;
    }
    
    @Override
    public Object parseData(String result) {
        return parseSplash(result);
    }
}
