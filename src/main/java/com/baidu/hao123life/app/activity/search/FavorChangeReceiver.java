/*
 * Listens for the action_detail_favor broadcast and passes its product id and favor flag to the
 * result list of the SearchResultActivity it was built with, so that list can follow favor changes
 * made elsewhere.
 */
package com.baidu.hao123life.app.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FavorChangeReceiver extends BroadcastReceiver
{
    final SearchResultActivity activity;
    
    FavorChangeReceiver(final SearchResultActivity activity) {
        super();
        this.activity = activity;
    }
    
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }
        if ("action_detail_favor".equals(intent.getAction())) {
            final String productId = intent.getStringExtra("product_id");
            // When the product_isfavor extra is missing, it reads as false.
            final boolean isFavor = intent.getBooleanExtra("product_isfavor", false);
            this.activity.resultList.updateFavor(productId, isFavor);
        }
    }
}
