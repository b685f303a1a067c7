/*
 * Feeds the fixed list of guide pages to the ViewPager, adding each page view when the pager needs
 * it and removing it when it leaves. The page view itself serves as the key object, so
 * isViewFromObject is a plain identity test. When the last page is added, its start button gets a
 * GuideFinishListener that closes the guide.
 */
package com.baidu.hao123life.app.activity.guide;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.baidu.hao123life.R;

import java.util.List;

/**
 * 引导页页面适配器
 */
class GuidePagerAdapter extends PagerAdapter {
    /** the guide activity */
    final GuideActivity guideActivity;
    /** 页面列表 */
    private List<View> pages;
    /** activity */
    private Activity host;

    /**
     * Constructor
     * @param list pages
     * @param inActivity activity
     */
    public GuidePagerAdapter(final GuideActivity inGuideActivity, final List<View> list, final Activity inActivity) {
        super();
        this.guideActivity = inGuideActivity;
        pages = list;
        host = inActivity;
    }

    @Override
    public void destroyItem(final View view, final int position, final Object object) {
        ViewPager views = (ViewPager) view;
        // Removes the same view that instantiateItem added for this position.
        views.removeView(pages.get(position));
    }

    @Override
    public void finishUpdate(final View arg0) {
        
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(final View view, final int position) {
        ViewPager viewPager = (ViewPager) view;
        viewPager.addView(pages.get(position), 0);
        // The start button is looked up only after the last page has been added, because the
        // search runs through the pager's child views.
        if (position == pages.size() - 1) {
            ImageView start = (ImageView) view.findViewById(R.id.guide_start);
            start.setOnClickListener(new GuideFinishListener(this));
        }
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(final View arg0, final Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void restoreState(final Parcelable arg0, final ClassLoader arg1) {
        
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(final View arg0) {
        
    }
}
