/*
 * Animation callback that RadarActivity gives the sweet view on the intro path; execute has an
 * empty body.
 */
package com.baidu.hao123life.app.activity.search;

class SweetAnimListener implements com.baidu.hao123life.app.view.index.ActionCallback {

    final RadarActivity activity;

    SweetAnimListener(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
    }
}
