/*
 * Runnable that performs a long click on the given RippleView each time it runs.
 */
package com.baidu.hao123life.app.view.search;

class RippleLongPressTask implements Runnable {

    final RippleView rippleView;

    RippleLongPressTask(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public void run() {
        rippleView.performLongClick();
    }
}
