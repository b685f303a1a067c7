/*
 * Runs the favorite wave animation for a ProductItemView on that row's handler. Message 0 lowers
 * progress by 10 and repeats every 20 ms until it reaches 0, so a start from 100 takes ten steps,
 * about 200 ms. Message 1 restores 100, hides the wave, shows the favored icon and drops any
 * pending steps.
 */
package com.baidu.hao123life.app.view.index;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WaveAnimationHandler extends Handler {
	final ProductItemView item;
	
	WaveAnimationHandler(ProductItemView view) {
		this.item = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 0:
			item.progress -= 10;
			if (item.waveView != null) {
				item.waveView.setProgressValue(item.progress);
				item.waveView.setVisibility(View.VISIBLE);
			}
			if (item.progress > 0) {
				item.handler.sendEmptyMessageDelayed(0, 20);
			}
			break;
		case 1:
			item.progress = 100;
			if (item.waveView != null) {
				item.waveView.setProgressValue(100);
				item.waveView.setVisibility(View.GONE);
			}
			item.setFavStatus(true);
			item.handler.removeMessages(0);
			break;
		}
	}
}
