/*
 * Product record filled by ProductParser and shown as a list item. Its click listener opens
 * DetailActivity with the whole entity as the product extra. The listener is transient and rebuilt
 * by refreshBindField, and setPrice trims a trailing currency unit.
 */
package com.baidu.hao123life.app.entity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.hao123life.app.activity.product.DetailActivity;
import com.bralaren.framework.data.BaseData;
import com.bralaren.framework.data.IListItem;

public class ProductEntity extends BaseData implements IListItem{
    private static final long serialVersionUID = 3552061688120184333L;

    public int type;
    public String id;
    public String img;
    public String title;
    public String price;
    public String logo;
    public String url;
    public String longitude;
    public String latitude;
    public String origin;
    public int favornum;
    public boolean isFavor;
    public boolean isRefreshStatus=false;

    /**
     * Transient, so it is not serialized and is not carried with the entity into DetailActivity.
     */
    public transient ProductEntity next;
    /**
     * Java deserialization does not rerun field initializers for transient fields, so a
     * deserialized copy has a null onclick until refreshBindField is called.
     */
    public transient View.OnClickListener onclick = getOnclickListener();

    private View.OnClickListener getOnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                if (context != null) {
                    String tag = (String) view.getTag();
                    Intent detail = new Intent(context, DetailActivity.class);
                    // With SINGLE_TOP, a DetailActivity already on top of the task receives this
                    // intent instead of a new copy being started.
                    detail.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    detail.putExtra("product", ProductEntity.this);
                    //非常规方法引入detailactivity，进行标示
                    if(!TextUtils.isEmpty(tag)&&"from_fav".equals(tag)){
                        detail.putExtra("tag_from", "msg_from_fav");
                    }
                    context.startActivity(detail);
                }
            }
        };
    }

    /**
     * Every product returns view type 0, so a list uses one layout for all items.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }

    public void refreshBindField() {
        onclick = getOnclickListener();
    }
    /**
     * Cuts at the last '元'. For example, "88元" becomes "88" and "1元/2元" becomes "1元/2". Null or
     * empty input gives an empty string, and text without that character is kept as is.
     */
    public void setPrice(String mPrice) {
        if(TextUtils.isEmpty(mPrice)){
            this.price = "";
        }else{
            if (mPrice.lastIndexOf("元")!=-1) {
                this.price = mPrice.substring(0, mPrice.lastIndexOf("元"));
            }else {
                this.price = mPrice;
            }
        }
        
    }
}
