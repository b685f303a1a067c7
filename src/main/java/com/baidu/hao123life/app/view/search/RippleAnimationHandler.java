/*
 * Drives a RippleView's animation loop. Each message redraws the view, and while the ripple flag
 * is on it advances the view's offset and three ring progress counters and schedules the next
 * message. The loop stops by simply not rescheduling once the flag turns off.
 */
package com.baidu.hao123life.app.view.search;

import android.os.Handler;
import android.os.Message;

class RippleAnimationHandler extends Handler {

    final RippleView rippleView;

    RippleAnimationHandler(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Redraws even when the ripple has stopped, so the frame right after stopping is still
        // painted.
        rippleView.invalidate();
        if(rippleView.isStartRipple) {
            rippleView.ringOffset++;
            // The offset wraps from 51 back to 0, so it cycles through 0..50; each ring counter
            // below likewise cycles through 0..150.
            if(rippleView.ringOffset > 50) {
                rippleView.ringOffset = 0;
            }

            rippleView.ringProgress1++;
            if(rippleView.ringProgress1 > 150) {
                rippleView.ringProgress1 = 0;
            }

            rippleView.ringProgress2++;
            if(rippleView.ringProgress2 > 150) {
                rippleView.ringProgress2 = 0;
            }

            rippleView.ringProgress3++;
            if(rippleView.ringProgress3 > 150) {
                rippleView.ringProgress3 = 0;
            }
            // redraw again in 20ms while the ripple is running
            this.sendEmptyMessageDelayed(0, 20);
        }

    }

}
