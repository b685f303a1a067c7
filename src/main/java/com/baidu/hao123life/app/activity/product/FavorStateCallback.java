/*
 * Applies the favourite-state check: when the parser reports OK, the parsed value becomes isFavor
 * and the icon is redrawn; errors change nothing, so the icon keeps its previous state.
 */
package com.baidu.hao123life.app.activity.product;

import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;

class FavorStateCallback extends Callback<Boolean> {
    final DetailActivity activity;

    FavorStateCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Entity<Boolean> entity) {
        if (entity.getEntityStatus() != -2) {
        }
    }

    @Override
    public void onFinish(Entity<Boolean> entity) {
        if (entity.getParser().getIsOk()) {
            this.activity.isFavor = entity.getParsedData();
            this.activity.updateFavorIcon();
        }
    }
}
