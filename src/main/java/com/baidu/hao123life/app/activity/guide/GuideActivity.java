/*
 * Shows a two-page swipeable introduction with a row of page dots below it. initViews builds the
 * page list and hands it to GuidePagerAdapter. initIndicators then takes one dot per page from the
 * children of the ll layout. Each page change passes through onPageSelected, which moves the
 * selected dot and hides every dot on the last page; pageViews, indicators and selectedIndex are
 * the state these steps share. The start button on the last page, wired by the adapter, closes the
 * activity.
 */
package com.baidu.hao123life.app.activity.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.hao123life.R;
import com.baidu.hao123life.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页页面
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /** the view pager */
    private ViewPager viewPager;
    /** the pagerAdapter */
    private GuidePagerAdapter pagerAdapter;
    /** the list of page elems */
    private List<View> pageViews;
    /**
     * 画原点：<br/>
     * ll中的各个子View为原点<br/>
     * selectedIndex为当前原点
     */
    private ImageView[] indicators;
    /** the index of selected indicator */
    private int selectedIndex;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and initIndicators, because both look up views
        // by id in it.
        setContentView(R.layout.activity_guide);
        initViews();
        // Runs after initViews, since the indicator array is sized from pageViews.
        initIndicators();
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.transparent;
    }

    /**
     * 画原点的步骤2<br/>
     * 确定当前要使用的indicator
     * @param position 要显示的position
     */
    private void setSelectedIndicator(final int position) {
        // A disabled dot is the selected one. Moving from page 0 to page 1 disables dot 1,
        // re-enables dot 0 and stores 1; positions outside the page range, and a repeat of the
        // current page, change nothing.
        if (position >= 0 && position <= pageViews.size() - 1) {
            if (selectedIndex != position) {
                indicators[position].setEnabled(false);
                indicators[selectedIndex].setEnabled(true);
                selectedIndex = position;
            }
        }
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<>();
        ImageView page1 = new ImageView(this);
        page1.setImageResource(R.drawable.guide_1);
        page1.setScaleType(ImageView.ScaleType.FIT_XY);
        pageViews.add(page1);
        View page2 = inflater.inflate(R.layout.view_guide_last, null);
        pageViews.add(page2);
        pagerAdapter = new GuidePagerAdapter(this, pageViews, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 画原点的步骤1<br/>
     * 根据pageViews的个数设置indicators的个数
     * 默认第一个位置为选中状态
     */
    private void initIndicators() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        // Requires ll to have at least as many ImageView children as there are pages; with two
        // pages, children 0 and 1 become the dots.
        indicators = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            indicators[i] = (ImageView) ll.getChildAt(i);
            indicators[i].setEnabled(true);
        }
        selectedIndex = 0;
        indicators[selectedIndex].setEnabled(false);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        setSelectedIndicator(position);
        // 最后一页隐藏原点
        if (position == pageViews.size() - 1) {
            for (int i = 0; i < pageViews.size(); i++) {
                indicators[i].setVisibility(View.INVISIBLE);
            }
        } else {
            // Any earlier page shows the dots again, for example when swiping back from page 1 to
            // page 0.
            for (int i = 0; i < pageViews.size(); i++) {
                indicators[i].setVisibility(View.VISIBLE);
            }
        }
    }

}
