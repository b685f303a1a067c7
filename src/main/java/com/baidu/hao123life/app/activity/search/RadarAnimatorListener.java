package com.baidu.hao123life.app.activity.search;

import android.view.View;

import com.nineoldandroids.a.a;
import com.nineoldandroids.a.b;

/**
 * Reveals the radar screen when the intro icon animation fires callback b.
 */
class RadarAnimatorListener implements b {

    final RadarActivity activity;

    RadarAnimatorListener(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a animation) {

    }

    @Override
    public void b(a animation) {
        activity.radarIcon.setVisibility(View.INVISIBLE);
        // Posting with no delay runs the reveal after this callback returns.
        activity.handler.postDelayed(new RadarShowRunnable(this), 0);
    }

    @Override
    public void c(a animation) {
    }

    @Override
    public void d(a animation) {
    }
}
