/*
 * Settings-text click handler for ErrorView; it starts the system Settings screen from the view's
 * context.
 */
package com.baidu.hao123life.widget;

import android.content.Intent;
import android.view.View;

class ErrorViewSettingsListener implements View.OnClickListener {

    final ErrorView errorView;

    ErrorViewSettingsListener(ErrorView errorview) {
        this.errorView = errorview;
    }

    @Override
    public void onClick(View view) {
        errorView.getContext().startActivity(
                new Intent(android.provider.Settings.ACTION_SETTINGS));
    }
}
