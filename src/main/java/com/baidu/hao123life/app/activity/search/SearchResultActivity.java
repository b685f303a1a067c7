/*
 * Shows search results for one keyword in a SearchListView, with either a title bar or a read-only
 * search bar on top. The keyword and from extras are read first, and an empty keyword closes the
 * screen with a toast. A local receiver for "action_detail_favor" is registered in onCreate and
 * removed in finishActivity, which the finish override routes every close through, whether the
 * screen simply closes or switches to SearchActivity to edit the query.
 */
package com.baidu.hao123life.app.activity.search;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hao123life.Application;
import com.baidu.hao123life.R;
import com.baidu.hao123life.activity.BaseActivity;
import com.baidu.hao123life.app.view.search.SearchBarInterface;
import com.baidu.hao123life.app.view.search.SearchListView;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.widget.MToast;

public class SearchResultActivity extends BaseActivity {

    @ViewInject(R.id.search_bar)
    private SearchBarInterface searchBar;
    @ViewInject(R.id.listview)
    SearchListView resultList;
    @ViewInject(R.id.titlebar)
    private View titleBar;
    @ViewInject(R.id.titlebar_title)
    private TextView titleText;

    @ViewInject(R.id.titlebar_imgleft)
    private ImageView backButton;
    /**
     * Lives from onCreate until finishActivity unregisters it.
     */
    private BroadcastReceiver receiver = new FavorChangeReceiver(this);

    /**
     * Replaced by the intent extras; the result list gets its query and source from these.
     */
    private String keyword = "";
    private String from = "";

    /**
     * With toSearch true, SearchActivity opens with the current text and "search_result", so its
     * back press reopens results. super.finish skips this class's finish override, so the
     * receiver is dropped here.
     */
    final void finishActivity(boolean toSearch) {
        unregisterReceiver();
        if (toSearch) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("keyword", searchBar.getSearchText());
            intent.putExtra("from", "search_result");
            startActivity(intent);
            SearchResultActivity.super.finish();
            // Zero resources turn off the transition, so the switch to SearchActivity shows no
            // animation.
            overridePendingTransition(0, 0);
        } else {
            SearchResultActivity.super.finish();
        }
    }

    private void showTitleOrSearchBar() {
        // Radar searches get a plain title showing the keyword; every other source, including a
        // null one, gets the search bar.
        if (!TextUtils.isEmpty(from) && from.equals("from_radar")) {
            searchBar.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            titleText.setText(keyword);
        } else {
            searchBar.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
        }
    }

    private void registerReceiver() {
        Application.getInstance().registerLocalReceiver(receiver, new IntentFilter(
                "action_detail_favor"));
    }

    private void unregisterReceiver() {
        Application.getInstance().unregisterLocalReceiver(receiver);
    }

    @Override
    public void finish() {
        finishActivity(false);
    }

    @Override
    protected void onApplyData() {
        super.onApplyData();
        showTitleOrSearchBar();
        // The bar only displays the query here: no cursor, clear icon or right button, and
        // SearchResultBarListener receives its actions.
        searchBar.setCursorVisible(false);
        searchBar.setSearchText(keyword);
        searchBar.setRightBtnVisible(false);
        searchBar.setClearIconVisible(false);
        searchBar.setActionCallback(new SearchResultBarListener(this));
        searchBar.setTextChangedListener(new SearchResultTextChangeListener(this));
        // The list gets the same keyword and source this screen was opened with.
        resultList.setQuery(keyword);
        resultList.setFrom(from);
    }

    @Override
    protected void onBindListener() {
        backButton.setOnClickListener(new SearchResultBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_result);

        // Registering here pairs with the unregister in finishActivity.
        registerReceiver();
    }

    @Override
    protected void onQueryArguments(Intent intent) {
        super.onQueryArguments(intent);

        keyword = intent.getStringExtra("keyword");
        from = intent.getStringExtra("from");
        // A null or empty keyword closes the screen at once through the finish override, which
        // also unregisters the receiver.
        if (TextUtils.isEmpty(keyword)) {
            finish();
            MToast.showToastMessage("搜索关键词为空");
        }
    }
}
