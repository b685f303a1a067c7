/*
 * Category item deserialized by Gson. The SerializedName annotations map the JSON keys title, img
 * and url onto name, icon and code.
 */
package com.baidu.hao123life.app.entity;

import android.content.Context;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.bralaren.framework.data.BaseData;

public class CategoryEntity extends BaseData {

    private static final long serialVersionUID = -3649548589360848943L;

    @SerializedName("title")
    public String name;
    @SerializedName("img")
    public String icon;
    @SerializedName("url")
    public String code;

    public String type;

    /**
     * Marked transient so Gson and Java serialization skip the listener; each new instance gets
     * its own listener.
     */
    public transient View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Context context = view.getContext();
            if (context != null) {
            }
        }
    };
}
