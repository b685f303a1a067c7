/*
 * Closes the guide screen when clicked, reaching the GuideActivity through the adapter that
 * created this listener for the last page's start button.
 */
package com.baidu.hao123life.app.activity.guide;

import android.view.View;

class GuideFinishListener implements android.view.View.OnClickListener {
    private final GuidePagerAdapter pagerAdapter;

    GuideFinishListener(final GuidePagerAdapter inGuidePagerAdapter) {
        this.pagerAdapter = inGuidePagerAdapter;
    }

    @Override
    public void onClick(View v) {
        pagerAdapter.guideActivity.finish();        
    }
}
