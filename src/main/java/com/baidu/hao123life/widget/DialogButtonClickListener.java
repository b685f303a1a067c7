/*
 * Pairs each click with the CommonDialog given at construction; it doesn't dismiss the dialog, so
 * dismissing is left to the DialogClickListener.
 */
package com.baidu.hao123life.widget;

import android.view.View;

/**
 * Forwards a button click together with its dialog; a null listener makes the button do
 * nothing.
 */
class DialogButtonClickListener implements android.view.View.OnClickListener {

    final DialogClickListener listener;
    final CommonDialog dialog;

    DialogButtonClickListener(CommonDialog dialog, DialogClickListener click) {
        this.dialog = dialog;
        listener = click;
    }

    @Override
    public void onClick(View view) {
        if (listener != null)
            listener.onClick(dialog, view);
    }
}
