/*
 * Handles the two local broadcasts IndexFragment registers: a login change resets the avatar, and
 * a favourite change updates one product in the list.
 */
package com.baidu.hao123life.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.entity.UserEntity;

class IndexLocalReceiver extends BroadcastReceiver {
    final IndexFragment fragment;

    IndexLocalReceiver(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action does nothing.
        if (intent != null) {
            String action = intent.getAction();
            if ("action_refresh_login".equals(action)) {
                // A logged-in user gets the avatar loaded from the user's icon URL; otherwise the
                // bundled not-logged-in drawable is shown.
                if (UserEntity.get().isLogin()) {
                    fragment.titleImageLeft.setImageUrl(UserEntity.get().icon);
                } else {
                    fragment.titleImageLeft
                            .setImageResource(R.drawable.index_user_notlogin_avatar);
                }
            } else if ("action_detail_favor".equals(action)) {
                String productId = intent.getStringExtra("product_id");
                // Without the extra, the favourite state defaults to false; a missing product id
                // passes null to updateFavor.
                boolean isFavor = intent.getBooleanExtra("product_isfavor", false);
                fragment.productList.updateFavor(productId, isFavor);
            }
        }
    }
}
