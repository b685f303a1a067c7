/*
 * Runs the radar's timed steps on one thread. The blink task's 256 and 258 call showRadar(false)
 * and hideRadar(true), and the sweep runnables post 257 or 260 when a sweep ends.
 */
package com.baidu.hao123life.app.view.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.hao123life.R;

class RadarViewHandler extends Handler {

    final RadarView owner;

    /**
     * @param radarView
     */
    RadarViewHandler(RadarView radarView) {
        // Takes the Looper of the thread that constructs it, so messages sent from the timer
        // thread are handled there.
        super();
        this.owner = radarView;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 256:
            owner.showRadar(false);
            break;
        case 257:
            owner.animImage.setImageResource(R.drawable.randar_main_anim_end);
            System.gc();
            // A null or empty keyword list reports an unsuccessful scan and leaves the background
            // image as it was.
            if (owner.keyWords == null || owner.keyWords.size() == 0) {
                owner.onScanFinished(false);
            } else {
                owner.onScanFinished(true);
                owner.animBgImage.setVisibility(View.VISIBLE);
            }
            break;
        case 258:
            owner.hideRadar(true);
            break;
        case 260:

            owner.animImage.setImageResource(R.drawable.randar_main_anim_end);
            owner.animBgImage.setVisibility(View.INVISIBLE);
            System.gc();
            if (owner.radarAnimListener != null) {
                owner.radarAnimListener.onTrigger();
            }
            // Undoes the layout lock set on each frame, then starts the keyword animations; 90 ms
            // later, message 261 swaps in the gray image.
            owner.animImage.setCanRequestLayout(true);
            owner.startKeyWordAnimations();
            sendEmptyMessageDelayed(261, 90);
            break;
        case 261:
            owner.animImage.setImageResource(R.drawable.randar_main_anim_gray);
            break;
        default:
            break;
        }
    }
}
