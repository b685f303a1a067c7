/*
 * Forwards taps on the favourite button to DetailActivity.toggleFavor, which picks login, add or
 * remove.
 */
package com.baidu.hao123life.app.activity.product;

import android.view.View;

class FavorClickListener implements View.OnClickListener {
    final DetailActivity activity;

    FavorClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toggleFavor();
    }
}
