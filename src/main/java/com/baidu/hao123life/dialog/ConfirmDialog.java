/*
 * Builds a CommonDialog with a title, a message and two buttons: the right one dismisses and then
 * runs the caller's listener, and the left one only dismisses. The shorter overloads fill the
 * title and button texts from string resources and end in the full one.
 */
package com.baidu.hao123life.dialog;

import android.content.Context;
import android.view.View;

import com.baidu.hao123life.R;
import com.baidu.hao123life.widget.CommonDialog;
import com.baidu.hao123life.widget.DialogClickListener;

/**
 * A question with a confirm and a cancel button; the listener runs only on confirm.
 */
public class ConfirmDialog {

    public static void show(Context context, String title, String message, String ok, String cancel,
            final View.OnClickListener listener) {
        new CommonDialog(context).setTitle(title).setMessage(message)
                .setRightButton(ok, new DialogClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog, View v) {
                        // The dialog is dismissed first, so the listener runs while it closes, and
                        // it receives the dialog's button view.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                }).setLeftButton(cancel, new DialogClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog, View v) {
                        dialog.dismiss();
                    }
                });
    }

    public static void show(Context context, String message, View.OnClickListener listener) {
        show(context, context.getString(R.string.dialog_title), message, context.getString(R.string.dialog_ok),
                context.getString(R.string.cancel), listener);
    }

    public static void show(Context context, int messageResId, View.OnClickListener listener) {
        // An unknown resource id makes getString throw Resources.NotFoundException.
        show(context, context.getString(messageResId), listener);
    }
}
