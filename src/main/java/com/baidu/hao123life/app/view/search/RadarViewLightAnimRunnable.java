/*
 * Draws one frame of RadarView's light sweep per run from the randar_light_anim_ resources and
 * advances the shared owner.scale counter. When reversed, reaching frames 4, 12, 18, 24, 28 and 34
 * starts keywords one to six in turn. Once scale is 34 or more, the sweep posts its end message,
 * resets itself and stops its timer.
 */
package com.baidu.hao123life.app.view.search;

import android.graphics.drawable.Drawable;

class RadarViewLightAnimRunnable implements Runnable {

    final RadarView owner;

    final boolean reversed;

    /**
     * @param radarView
     * @param reversed
     */
    RadarViewLightAnimRunnable(RadarView radarView, boolean reversed) {
        owner = radarView;
        this.reversed = reversed;
    }

    public void run() {
        int scaleInt = (int) Math.floor(owner.scale);
        Drawable drawable =
                owner.getResources().getDrawable(
                        RadarView.getDrawableId(owner.mContext, "randar_light_anim_" + scaleInt));
        owner.animImage.setImageDrawable(drawable);
        // Message 260, sent after a reversed sweep, turns this back on; the forward sweep's 257
        // leaves it off.
        owner.animImage.setCanRequestLayout(false);
        if (reversed) {
            switch (scaleInt) {
            case 4:
                owner.animateKeyWord(owner.keyWord1);
                break;
            case 12:
                owner.animateKeyWord(owner.keyWord2);
                break;
            case 18:
                owner.animateKeyWord(owner.keyWord3);
                break;
            case 24:
                owner.animateKeyWord(owner.keyWord4);
                break;
            case 28:
                owner.animateKeyWord(owner.keyWord5);
                break;
            case 34:
                owner.animateKeyWord(owner.keyWord6);
                break;
            default:
                break;
            }
        }

        // Worked from 1: +1 up to 6, +2 up to 12, +3 through 15, 18 and 21 to 24, +2 to 26 and 28,
        // then +1 up to 34. That makes 21 runs per sweep.
        if (owner.scale <= 33) {
            if (owner.scale >= 6 && owner.scale <= 26) {
                if (owner.scale >= 12 && owner.scale <= 22) {
                    owner.scale += 3;
                } else {
                    owner.scale += 2;
                }
            } else {
                owner.scale += 1;
            }
        } else if (owner.scale >= 34) {
            if (!reversed) {
                owner.handler.sendEmptyMessageDelayed(257, 90);
            } else {
                owner.handler.sendEmptyMessageDelayed(260, 90);
            }
            // Resetting to 1 readies the next sweep, and cancelling timerTask and timer ends the
            // blink posts.
            owner.scale = 1;
            owner.timerTask.cancel();
            owner.timer.cancel();
            owner.handler.removeMessages(256);
            owner.handler.removeMessages(258);
            owner.started = false;
        }

    }
}
