package com.baidu.hao123life.app.view.search;

/**
 * All four callbacks are empty, so attaching this listener changes nothing.
 */
class RadarViewFadeListener implements com.nineoldandroids.a.b {

    final RadarView owner;

    /**
     * @param radarView
     */
    RadarViewFadeListener(RadarView radarView) {
        owner = radarView;
    }

    public void a(com.nineoldandroids.a.a animation) {
    }

    public void b(com.nineoldandroids.a.a animation) {
    }

    public void c(com.nineoldandroids.a.a animation) {
    }

    public void d(com.nineoldandroids.a.a animation) {
    }
}
