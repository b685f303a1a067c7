/*
 * Hosts the search input screen: it shows SearchFragment under a search bar and opens
 * SearchResultActivity for a chosen query. The keyword and from extras set the starting text and
 * where the screen returns; when opened from results with "search_result", leaving by back reopens
 * results for the same keyword. from is also passed on to results and picks the label for history
 * statistics.
 */
package com.baidu.hao123life.app.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.fragment.SearchFragment;
import com.baidu.hao123life.app.view.search.SearchBarInterface;
import com.baidu.hao123life.cache.SearchHistoryDao;
import com.baidu.hao123life.external.kpi.KPIUtils;
import com.baidu.hao123life.fragment.BaseFragmentActivity;
import com.bralaren.framework.common.ViewInject;

public class SearchActivity extends BaseFragmentActivity {

    @ViewInject(R.id.top_search_bar)
    private SearchBarInterface searchBar;
    private String keyword = "";
    /**
     * Copied from the intent; "from_radar" changes statistics labels and is passed on to results,
     * while "search_result" makes back reopen results.
     */
    String from = "";

    final void returnToResult() {
        // The emptiness check covers a null extra; for "search_result" the old keyword is reopened
        // with "from_index", and any other value just closes this screen.
        if (!TextUtils.isEmpty(from) && from.equals("search_result")) {
            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra("keyword", keyword);
            intent.putExtra("from", "from_index");
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected int getContainerId() {
        return R.id.container;
    }

    /**
     * 打开搜索结果页面
     */
    public void openResult(String keyword) {
        // The query goes into history first; this screen then finishes, so it is no longer on the
        // back stack behind the results.
        SearchHistoryDao.saveSearchQuery(keyword);
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("from", from);
        startActivity(intent);
        this.finish();
    }

    public void logHistoryClear() {
        // from must be non-null here because equals is called on it; onQueryArguments copies it
        // unchanged from the intent.
        if (from.equals("from_radar")) {
            KPIUtils.logOnEvent(this, "search_his_clear", "radar");
        } else {
            KPIUtils.logOnEvent(this, "search_his_clear", "input");
        }
    }

    /**
     * 历史上报
     */
    public void logHistory() {
        if (from.equals("from_radar")) {
            KPIUtils.logOnEvent(this, "search_his", "radar");
        } else {
            KPIUtils.logOnEvent(this, "search_his", "input");
        }
    }

    public void hideSoftInput() {
        searchBar.hideSoftInput();
    }

    @Override
    protected void onApplyData() {
        super.onApplyData();

        replaceFragment(SearchFragment.class, "search");
        searchBar.setActionCallback(new SearchBarBridge(this));
        searchBar.setTextChangedListener(new SearchTextChangeListener(this));
        // Prefills the bar and puts the cursor at the end, e.g. position 5 for "pizza"; a null or
        // empty keyword leaves the bar blank.
        if (!TextUtils.isEmpty(keyword)) {
            searchBar.setSearchText(keyword);
            searchBar.setCursorPosition(keyword.length());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the default back handling, returnToResult decides whether results are reopened.
        returnToResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void onQueryArguments(Intent intent) {
        super.onQueryArguments(intent);
        keyword = intent.getStringExtra("keyword");
        from = intent.getStringExtra("from");
    }
}
