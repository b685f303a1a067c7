/*
 * Runnable that performs a long click on the given RippleLayoutView each time it runs.
 */
package com.baidu.hao123life.app.view.search;

class RippleLayoutLongPressTask implements Runnable {

    final RippleLayoutView rippleLayoutView;

    RippleLayoutLongPressTask(RippleLayoutView rippleLayoutView) {
        this.rippleLayoutView = rippleLayoutView;
    }

    @Override
    public void run() {
        rippleLayoutView.performLongClick();
    }
}
