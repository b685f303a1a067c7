/*
 * Runs a looping six-stage reveal on a RippleLayoutView. Message 0 hides the five circle images,
 * the arrow and the pull text. Messages 1 through 5 each show one circle, and stage 2 also shows
 * the arrow and text. Each handled message schedules the next stage through the view's handler, so
 * the cycle keeps going only while isStartRipple is true.
 */
package com.baidu.hao123life.app.view.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RippleLayoutHandler extends Handler {

    final RippleLayoutView rippleLayoutView;

    RippleLayoutHandler(RippleLayoutView rippleLayoutView) {
        this.rippleLayoutView = rippleLayoutView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // When the ripple flag is off, the message is dropped and nothing is rescheduled, which
        // ends the cycle.
        if(rippleLayoutView.isStartRipple) {
            switch(msg.what) {
                case 0:
                    rippleLayoutView.voiceCircleImg1.setVisibility(View.INVISIBLE);
                    rippleLayoutView.voiceCircleImg2.setVisibility(View.INVISIBLE);
                    rippleLayoutView.voiceCircleImg3.setVisibility(View.INVISIBLE);
                    rippleLayoutView.voiceCircleImg4.setVisibility(View.INVISIBLE);
                    rippleLayoutView.voiceCircleImg5.setVisibility(View.INVISIBLE);
                    rippleLayoutView.arrowImg.setVisibility(View.INVISIBLE);
                    rippleLayoutView.pullToRefreshText.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    rippleLayoutView.voiceCircleImg1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    rippleLayoutView.voiceCircleImg2.setVisibility(View.VISIBLE);
                    rippleLayoutView.arrowImg.setVisibility(View.VISIBLE);
                    rippleLayoutView.pullToRefreshText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    rippleLayoutView.voiceCircleImg3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    rippleLayoutView.voiceCircleImg4.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    rippleLayoutView.voiceCircleImg5.setVisibility(View.VISIBLE);
                    break;
            }
            // step through the six ripple stages, one every 300ms
            rippleLayoutView.tipIndex = (rippleLayoutView.tipIndex+1)%6;
            // The next stage comes from tipIndex, not from msg.what. For example, tipIndex 5
            // becomes (5+1)%6 = 0, which hides everything and starts the cycle over.
            rippleLayoutView.handler.sendEmptyMessageDelayed(rippleLayoutView.tipIndex, 300);
        }
    }

}
