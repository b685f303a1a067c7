/*
 * Shows stored search history in a ListView with a clear-history footer. Separate listener classes
 * handle row taps, clearing and scrolling, and they read this fragment's package-visible fields.
 */
package com.baidu.hao123life.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.app.entity.SearchHistoryEntity;
import com.baidu.hao123life.app.model.SearchHistoryModel;
import com.baidu.hao123life.cache.SearchHistoryDao;
import com.baidu.hao123life.fragment.BaseFragment;
import com.bralaren.framework.common.ViewInject;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment {

	@ViewInject(R.id.listview)
	ListView historyList;
	
	SearchHistoryAdapter adapter;

	ArrayList<SearchHistoryEntity> historyItems;
	
	/**
	 * Taken from the activity in onCreate; onFindView and the adapter's getView both need it set
	 * first.
	 */
	LayoutInflater inflater;
	
	// 底部清空历史视图、清空按钮、context对象
	LinearLayout footerView;
	private TextView clearButton;
	private Context context;
	
	// search history model
	private SearchHistoryModel historyHelper;
	
	@Override
	protected int getContentResId() {
		return R.layout.fragment_search;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	@Override
	protected void onFindView(View containerView) {
		// Inflated with no parent, so it joins the list only as a footer.
		footerView = (LinearLayout) this.inflater.inflate(
				R.layout.item_search_history_foot_clear, null);
		clearButton = (TextView) this.footerView
				.findViewById(R.id.btn_clear_history);
	}
	
	@Override
	protected void onApplyData() {
		adapter = new SearchHistoryAdapter(this);
		historyItems = SearchHistoryDao.getSearchHistory(false);
        // The footer is added only when history exists; addFooterView comes before setAdapter,
        // which older Android versions require.
        if(historyItems.size() > 0 && footerView != null){
            historyList.addFooterView(footerView);
        }
		historyList.setAdapter(adapter);
		historyList.setOnItemClickListener(new SearchItemClickListener(this));
        historyHelper = new SearchHistoryModel();
	}

	@Override
	protected void onBindListener() {
		clearButton.setOnClickListener(new SearchClearClickListener(this));
		historyList.setOnScrollListener(new SearchScrollListener(this));
	}


}
