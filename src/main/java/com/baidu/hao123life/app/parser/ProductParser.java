/*
 * Maps product JSON onto ProductEntity. The string form parses the text and delegates to the
 * object form, which creates an entity and fills it. Only items of type 0 get their fields filled.
 */
package com.baidu.hao123life.app.parser;

import com.baidu.hao123life.app.entity.ProductEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductParser extends JsonObjectParser {

    public ProductEntity parseProduct(String result) {
        ProductEntity entity = new ProductEntity();
        try {
            JSONObject obj = new JSONObject(result);
            if (obj != null) {
                entity = parseProduct(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Bad JSON text gives null, while the object form always returns an entity.
            entity = null;
        }
        return entity;
    }

    public ProductEntity parseProduct(JSONObject object) {
        ProductEntity entity = new ProductEntity();
        fillFields(object, entity);
        return entity;
    }

    public void fillFields(JSONObject object, ProductEntity entity) {
        try {
            // A null object leaves every field at its default.
            if (object != null && entity != null) {
                entity.type = getInt(object, "type");
                // Any other type value skips every field below, so such entities have only type
                // set.
                if (entity.type == 0) {
                    entity.id = getString(object, "id");
                    entity.title = getString(object, "n_title");
                    entity.img = getString(object, "g_img_wide");
                    // A missing per_price becomes an empty price; setPrice also trims a trailing
                    // '元'.
                    if (object.has("per_price")) {
                        entity.setPrice(getString(object, "per_price"));
                    } else {
                        entity.setPrice("");
                    }
                    entity.logo = getString(object, "logo");
                    entity.url = getString(object, "detail_url");
                    entity.longitude = getString(object, "longitude");
                    entity.latitude = getString(object, "latitude");
                    // The source name always gets a fixed prefix here.
                    entity.origin = "来源于" + getString(object, "web_name");
                    entity.favornum = getInt(object, "favornum");
                    entity.isFavor = getBoolean(object, "isfavor");
                }
            }
        } catch (Exception e) {
            // An exception partway through keeps the fields already set and is only printed.
            e.printStackTrace();
        }
    }
    
    @Override
    public Object parseData(String result) {
        return parseProduct(result);
    }
}
