package com.baidu.hao123life.widget;

import android.view.View;

/**
 * Forwards a left-button click together with its dialog; a null listener makes the button do
 * nothing.
 */
class DialogLeftClickListener implements android.view.View.OnClickListener {

    final DialogClickListener listener;
    final CommonDialog dialog;

    DialogLeftClickListener(CommonDialog dialog, DialogClickListener click) {
        this.dialog = dialog;
        listener = click;
    }

    @Override
    public void onClick(View view) {
        if (listener != null)
            listener.onClick(dialog, view);
    }
}
