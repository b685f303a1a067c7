/*
 * Second half of the intro path: after the icon animation it shows the views, pops in the search
 * bar, starts the keyword fetch and starts the radar animation, as onApplyData does on the direct
 * start.
 */
package com.baidu.hao123life.app.activity.search;

class RadarShowRunnable implements Runnable {

    final RadarAnimatorListener listener;

    RadarShowRunnable(RadarAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.setViewsVisible(true);
        listener.activity.showSearchBar();
        listener.activity.loadKeywords();
        listener.activity.radarView.startAnimation();
    }
}
