/*
 * Applies favor broadcasts to the FavorActivity list. An added product is inserted at position 0,
 * and a removed one is dropped by its id. A broadcast with no product extra or a null product is
 * ignored.
 */
package com.baidu.hao123life.app.activity.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.hao123life.app.entity.ProductEntity;

class FavorBroadcastReceiver extends BroadcastReceiver
{
    final FavorActivity activity;
    
    FavorBroadcastReceiver(final FavorActivity activity) {
        super();
        this.activity = activity;
    }
    
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null || !intent.hasExtra("product")) {
            return;
        }
        final ProductEntity productEntity = (ProductEntity)intent.getSerializableExtra("product");
        if (productEntity != null) {
            // refreshBindField runs before either action, so an added item is inserted already
            // refreshed.
            productEntity.refreshBindField();
            final String action = intent.getAction();
            if ("action_add_fav".equals(action)) {
                this.activity.listView.addItem(0, productEntity);
            }
            else if ("action_remove_fav".equals(action)) {
                this.activity.listView.removeDataById(productEntity.id);
            }
        }
    }
}
