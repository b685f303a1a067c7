/*
 * Runs the radar keyword screen: it fetches hot words, shows six at a time on the radar view and
 * opens a results screen for a tapped word. The fromRadar flag, read from the intent, picks the
 * start: without it keywords load and the radar animates at once; with it the views start hidden,
 * an icon flies up the screen, and RadarAnimatorListener and RadarShowRunnable then reveal the
 * views and load keywords. The listener classes in this package work on the package-private fields
 * here, sharing the keyword list and its keywordIndex cursor and toggling the change and refresh
 * buttons.
 */
package com.baidu.hao123life.app.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.activity.BaseActivity;
import com.baidu.hao123life.app.model.HotWordModel;
import com.baidu.hao123life.app.view.index.SweetView;
import com.baidu.hao123life.app.view.search.RadarView;
import com.baidu.hao123life.app.view.search.SearchBarInterface;
import com.baidu.hao123life.cache.SearchHistoryDao;
import com.baidu.hao123life.external.kpi.KPIUtils;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.manager.WindowManager;
import com.bralaren.framework.utils.UnitUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

public class RadarActivity extends BaseActivity {

    @ViewInject(R.id.randar_view_container)
    RadarView radarView;
    @ViewInject(R.id.radar_anim_icon)
    ImageView radarIcon;
    @ViewInject(R.id.top_search_bar)
    private SearchBarInterface searchBar;
    @ViewInject(R.id.btn_refresh)
    Button refreshButton;
    @ViewInject(R.id.btn_change)
    Button changeButton;
    @ViewInject(R.id.radar_bg_img)
    private ImageView radarBgImg;
    @ViewInject(R.id.radar_sweetview)
    private SweetView sweetView;
    @ViewInject(R.id.img_center_randar_flash_anim)
    private ImageView centerFlashImg;
    private HotWordModel keywordLoader;
    /**
     * Filled by KeywordFetchCallback and read by pickKeywords and RadarReadyListener; it starts
     * empty so those reads work before any fetch.
     */
    ArrayList<String> keywords = new ArrayList<String>();

    /**
     * Used here to post RadarShowRunnable once the intro animation ends.
     */
    Handler handler = new RadarHandler(this);
    /**
     * Cursor into keywords for the next batch; it wraps to 0 and carries over between change taps.
     */
    private int keywordIndex = 0;
    /**
     * Taken from the "tag_from" boolean extra; it must be set before onBindListener and
     * onApplyData run, since both branch on it.
     */
    private boolean fromRadar = false;

    /**
     * Showing leaves the two buttons alone, since the fetch callback and RadarReadyListener decide
     * those, while hiding clears them with the rest.
     */
    void setViewsVisible(boolean visible) {
        if (!visible) {
            radarBgImg.setVisibility(View.INVISIBLE);
            searchBar.setVisibility(View.INVISIBLE);
            radarView.setVisibility(View.INVISIBLE);
            changeButton.setVisibility(View.INVISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
        } else {
            radarBgImg.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.VISIBLE);
            radarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 换一组关键词
     */
    final ArrayList<String> pickKeywords(boolean restart) {

        ArrayList<String> pickedKeywords = new ArrayList<String>();

        // A null or empty list yields an empty result and leaves keywordIndex unchanged.
        if (keywords == null || keywords.size() == 0) {
            // do nothing
        } else {

            // Resets on restart or an out-of-range cursor; an index equal to the size passes this
            // check but is wrapped inside the loop.
            if (restart == true || keywordIndex < 0 || keywordIndex > keywords.size()) {
                keywordIndex = 0;
            }

            // Always six picks with wraparound, so a list shorter than six repeats words: with 4
            // words and index 0 the picks are 0,1,2,3,0,1 and the index ends at 2; the next call
            // gives 2,3,0,1,2,3 and leaves 4, which the loop wraps to 0 on the call after.
            for (int i = 0, len = 6; i < len; i++) {
                if (keywordIndex > keywords.size() - 1) {
                    keywordIndex = 0;
                }

                String keywrod = keywords.get(keywordIndex);
                keywordIndex++;
                pickedKeywords.add(keywrod);
            }
        }

        return pickedKeywords;
    }

    /**
     * Grows the radar icon to 2.1 times its size while moving it up for 900 ms;
     * RadarIconUpdateListener swaps its image on the way and RadarAnimatorListener reveals the
     * screen when the set ends.
     */
    private void startIntroAnimation() {
        radarIcon.setVisibility(View.VISIBLE);
        radarIcon.setImageResource(R.drawable.pull_radar_start);
        centerFlashImg.setVisibility(View.INVISIBLE);
        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> as = new ArrayList<Animator>();

        as.add(ObjectAnimator.ofFloat(radarIcon, "ScaleX", 1.0f, 2.1f));
        as.add(ObjectAnimator.ofFloat(radarIcon, "ScaleY", 1.0f, 2.1f));

        float height = WindowManager.get().getStatusBarHeight();
        int icHeight = UnitUtils.dip2pix(this, 10);
        // The offset is negative, so the icon moves up by half the screen less 14dp and half the
        // status bar: for a 1920px screen, a 60px status bar, and 10dp and 4dp as 30px and 12px,
        // it is -960 + 30 + 30 + 12 = -888.
        float realHeight = -WindowManager.get().getScreenHeight() / 2 + icHeight + ((int) height) / 2 + UnitUtils.dip2pix(this, 4);

        ObjectAnimator translation = ObjectAnimator.ofFloat(radarIcon, "translationY", 0, realHeight);
        translation.addUpdateListener(new RadarIconUpdateListener(this));
        as.add(translation);
        set.playTogether(as);
        set.setDuration(900);
        set.addListener(new RadarAnimatorListener(this));
        set.start();
    }

    /**
     * Pops the search bar in from nothing by scaling both axes and fading alpha from 0 to 1
     * together over 600 ms.
     */
    final void showSearchBar() {
        searchBar.setVisibility(View.VISIBLE);

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());

        ArrayList<Animator> list = new ArrayList<Animator>();

        ObjectAnimator ani = ObjectAnimator.ofFloat(searchBar, "ScaleX", 0, 1);
        ani.setDuration(600);
        ani.setInterpolator(new DecelerateInterpolator());
        list.add(ani);

        ani = ObjectAnimator.ofFloat(searchBar, "ScaleY", 0, 1);
        ani.setInterpolator(new DecelerateInterpolator());
        ani.setDuration(600);
        list.add(ani);

        ani = ObjectAnimator.ofFloat(searchBar, "alpha", 0, 1);
        ani.setDuration(600);
        ani.setInterpolator(new DecelerateInterpolator());
        list.add(ani);

        set.playTogether(list);
        set.start();
    }

    /**
     * Creates the HotWordModel on first use and reuses it on refresh; each call sends a new
     * request whose result goes to a new KeywordFetchCallback.
     */
    final void loadKeywords() {
        if (keywordLoader == null) {
            keywordLoader = new HotWordModel(this);
        }

        keywordLoader.requestHotWords(new KeywordFetchCallback(this));
    }

    /**
     * 跳转到搜索结果页面
     *
     * @param keyword 关键词
     */
    public void jumpToResult(String keyword) {
        // The query is saved to history before leaving; the "from_radar" extra makes
        // SearchResultActivity show a title bar with the keyword instead of its search bar.
        SearchHistoryDao.saveSearchQuery(keyword);
        KPIUtils.logOnEvent(this, "search_result", "voice");
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("from", "from_radar");
        startActivity(intent);
    }

    @Override
    protected void onApplyData() {
        super.onApplyData();

        if (!fromRadar) {
            // 直接加载数据，准备好
            loadKeywords();
            radarView.startAnimation();
        } else {
            sweetView.startEnlargeAnimation();
            sweetView.setAnimationListener(new SweetAnimListener(this));
            startIntroAnimation();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        KPIUtils.statOnEvent(this, "radar_back");
    }

    @Override
    protected void onBindListener() {
        super.onBindListener();

        // Wires the buttons, radar callbacks and search bar; the bar gets no cursor, clear icon or
        // right button, and the views start hidden when the intro animation will reveal them.
        changeButton.setOnClickListener(new ChangeKeywordsClickListener(this));
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        radarView.setmRadarAnimListener(new RadarReadyListener(this));
        radarView.setOnKeyWordClickListener(new KeywordClickListener(this));

        searchBar.setCursorVisible(false);
        searchBar.setClearIconVisible(false);
        searchBar.setRightBtnVisible(false);
        searchBar.setActionCallback(new SearchActionListener(this));
        setViewsVisible(!fromRadar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_radar);
    }

    @Override
    protected void onDestroy() {
        // Stops the radar and sweet view animations while this screen is torn down.
        radarView.stopAnimation();
        sweetView.cancelAnimations();
        super.onDestroy();
    }

    @Override
    protected void onQueryArguments(Intent intent) {
        super.onQueryArguments(intent);
        // A missing extra gives false, which selects the direct start without the intro.
        fromRadar = intent.getBooleanExtra("tag_from", false);
    }
}
