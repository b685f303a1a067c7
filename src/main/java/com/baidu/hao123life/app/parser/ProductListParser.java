/*
 * Builds a ProductListEntity from the list array under result, parsing each element with
 * ProductParser, then reads the pager from the same result object.
 */
package com.baidu.hao123life.app.parser;

import com.baidu.hao123life.app.entity.ProductEntity;
import com.baidu.hao123life.app.entity.ProductListEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListParser extends PagerParser {

    public ProductListEntity parseList(String result) {
        ProductListEntity list = new ProductListEntity();
        try {
            JSONObject obj = findObject(result, "result");
            if (mIsOk && obj != null) {
                if (obj.has("list")) {
                    JSONArray array = obj.optJSONArray("list");
                    ProductParser parser = new ProductParser();
                    // A failure partway through the array keeps the items added so far but skips
                    // the pager step, leaving pager null.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ProductEntity temp = parser.parseProduct(object);
                        if (temp != null) {
                            list.array.add(temp);
                        }
                    }
                }
            }
            // Parses the response text a second time to locate result for the paging fields.
            list.pager = parsePager(result, "result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    
    @Override
    public Object parseData(String result) {
        return parseList(result);
    }
}
