/*
 * Receives a remove-favourite result: it clears favorPending, then confirms removal only when the
 * parser is OK and the parsed value is true; any other result restores the favourite icon, with a
 * toast unless the error status is -2.
 */
package com.baidu.hao123life.app.activity.product;

import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;

class RemoveFavorCallback extends Callback<Boolean> {
    final DetailActivity activity;

    RemoveFavorCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Entity<Boolean> entity) {
        this.activity.favorPending = false;
        if (entity.getEntityStatus() != -2) {
            this.activity.onRemoveFavorFailed(true);
        } else {
            this.activity.onRemoveFavorFailed(false);
        }
    }

    @Override
    public void onFinish(Entity<Boolean> entity) {
        this.activity.favorPending = false;
        if (entity.getParser().getIsOk()
                && entity.getParsedData()) {
            this.activity.onRemoveFavorSuccess();
        } else {
            this.activity.onRemoveFavorFailed(true);
        }
    }
}
