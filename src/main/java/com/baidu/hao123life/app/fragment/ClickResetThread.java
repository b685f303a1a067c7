/*
 * Background timer that turns the index fragment's isClickEnabled flag back on 350 ms after it
 * starts, which closes the window opened by DelayedClickListener.
 */
package com.baidu.hao123life.app.fragment;

class ClickResetThread extends Thread {
    final DelayedClickListener clickHandler;

    ClickResetThread(DelayedClickListener delayedclicklistener) {
        super();
        clickHandler = delayedclicklistener;
    }

    public void run() {
        try {
            // The flag is volatile, so the UI thread's next onClick sees this write from a
            // background thread; if the sleep is interrupted, the flag stays false.
            sleep(350L);
            if (!clickHandler.fragment.isClickEnabled) {
                clickHandler.fragment.isClickEnabled = true;
            }
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
    }
}
