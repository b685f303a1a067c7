/*
 * Turns a response into true only when its code is 0; code 3, a missing code (read as -1) or bad
 * JSON all give false.
 */
package com.baidu.hao123life.app.parser;

public class BooleanParser extends CodeResultParser {

    public Boolean parseBoolean(String result) {
        Boolean isOk = false;
        try {
            int code = parseCode(result);
            isOk = (code == 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    @Override
    public Object parseData(String result) {
        return parseBoolean(result);
    }
}
