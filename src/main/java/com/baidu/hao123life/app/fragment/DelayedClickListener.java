/*
 * Runs the callback only on a second tap that comes within 350 ms of a first one, using the
 * fragment's shared isClickEnabled flag and a ClickResetThread.
 */
package com.baidu.hao123life.app.fragment;

import android.view.View;

class DelayedClickListener implements View.OnClickListener {

    ViewClickCallback clickCallback;
    final IndexFragment fragment;

    public DelayedClickListener(IndexFragment indexfragment, ViewClickCallback viewclickcallback) {
        fragment = indexfragment;
        clickCallback = viewclickcallback;
    }

    public void onClick(View view) {

        // Example: a tap at 0 ms sets the flag false and starts the timer, and a tap at 200 ms
        // finds it false, sets it true and calls the callback; with no second tap, the timer sets
        // it back to true at 350 ms.
        if (fragment.isClickEnabled) {
            fragment.isClickEnabled = false;
            new ClickResetThread(this).start();
        } else {
            fragment.isClickEnabled = true;
            if (clickCallback != null) {
                clickCallback.onViewClicked(view);
            }
        }
    }
}
