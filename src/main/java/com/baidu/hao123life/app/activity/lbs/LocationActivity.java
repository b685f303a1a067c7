/*
 * Lets the user pick a place: the current located position, a nearby point, or a search result
 * within a chosen city. onApplyData wires the city list, the search bar, the error view and the
 * list adapters, then starts a location request. LocationResultListener puts the result of that
 * request into locationEntity and the nearby list. The package-private fields are shared state
 * that the listeners and adapters in this package read and write directly, above all city,
 * locationEntity, sugList and poiList. As text is typed or submitted, the search bar swaps
 * searchResultList between the suggestion and POI adapters.
 */
package com.baidu.hao123life.app.activity.lbs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.activity.BaseActivity;
import com.baidu.hao123life.app.city.CityConfig;
import com.baidu.hao123life.app.entity.LocationEntity;
import com.baidu.hao123life.app.view.lbs.LocationSearchView;
import com.baidu.hao123life.external.kpi.KPIUtils;
import com.baidu.hao123life.external.lbs.LifeLocationManager;
import com.baidu.hao123life.widget.ErrorView;
import com.baidu.hao123life.widget.LoadingView2;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.bralaren.framework.common.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置选择页面
 */
public class LocationActivity extends BaseActivity {
    @ViewInject(R.id.titlebar_imgleft)
    private ImageView backButton;
    @ViewInject(R.id.titlebar_title)
    private TextView titleView;
    @ViewInject(R.id.listview_city)
    ExpandableListView cityList;
    @ViewInject(R.id.listview_location)
    ExpandableListView locationList;
    @ViewInject(R.id.listview_location_search)
    ListView searchResultList;
    @ViewInject(R.id.top_search_bar)
    LocationSearchView searchBar;
    @ViewInject(R.id.location_not_open_part)
    LinearLayout notOpenPart;
    @ViewInject(R.id.location_no_result_part)
    LinearLayout noResultPart;
    
    @ViewInject(R.id.errorview_location)
    private ErrorView errorView;
    @ViewInject(R.id.loadingview_location)
    private LoadingView2 loadingView;

    @ViewInject(R.id.location_searchbar_change_icon)
    private ImageView cityToggleIcon;
    
    /**
     * Set to this activity in onCreate; the adapters and listeners use it to inflate rows and to
     * reach LifeLocationManager.
     */
    Context context;

    /** 城市列表适配器 */
    private CityListAdapter cityAdapter;
    /** 当前+附近列表适配器 */
    NearbyListAdapter nearbyAdapter;
    /** 搜索建议列表适配器 */
    SuggestionAdapter sugAdapter;
    /** 搜索结果列表适配器 */
    PoiResultAdapter poiAdapter;
    
    /** 位置实体 */
    LocationEntity locationEntity = new LocationEntity();

    /** 建议列表 */
    List<SuggestionResult.SuggestionInfo> sugList = new ArrayList<SuggestionResult.SuggestionInfo>();
    /** POI列表 */
    List<PoiInfo> poiList = new ArrayList<PoiInfo>();
    /** 城市名 */
    String city = "北京";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_location);
    }

    private boolean loading = false;

    /**
     * 重新请求位置信息
     */
    final void requestLocation() {
        if (loading) {
            return;
        }
        boolean isNetWorkAvailable = KPIUtils.isNetworkAvailable(context);
        // When offline, the error view is shown instead of the loading view and no request is
        // made.
        if (!isNetWorkAvailable) {
            showError();
            return;
        }
        showLoading();
        // LocationResultListener hides the loading view on both success and failure.
        LifeLocationManager.getInstance(context).loadLocation(new LocationResultListener(this));
    }

    /**
     * 切换城市列表
     */
    final void toggleCityList() {
        // Any state other than VISIBLE counts as hidden, so from that state the list is shown and
        // the icon switches to the up image.
        if (cityList.getVisibility() == View.VISIBLE) {
            cityList.setVisibility(View.INVISIBLE);
            cityToggleIcon.setImageResource(R.drawable.search_bar_change_down);
        } else {
            cityList.setVisibility(View.VISIBLE);
            cityToggleIcon.setImageResource(R.drawable.search_bar_change_up);
        }
    }

    /**
     * 显示加载中界面
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示错误界面
     */
    public void showError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载中界面
     */
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onApplyData() {
        super.onApplyData();
        titleView.setText(R.string.location_title);
        // Guards against an empty supported city array before taking its first entry.
        if (CityConfig.supportCities.length >= 1) {
            city = CityConfig.supportCities[0];
        }
        // 城市列表
        cityAdapter = new CityListAdapter(this);
        cityList.setGroupIndicator(null);
        cityList.setOnGroupClickListener(new CityGroupClickListener(this));
        cityList.setAdapter(cityAdapter);
        // Called after setAdapter so that the overridden notifyDataSetChanged can expand the
        // single group.
        cityAdapter.notifyDataSetChanged();
        // 当前 附近
        poiAdapter = new PoiResultAdapter(this);
        searchBar.setActionCallback(new LocationSearchCallback(this));
        // The location list gets its adapter only when the location result arrives, in
        // LocationResultListener.
        requestLocation();
        locationList.setGroupIndicator(null);
        locationList.setOnGroupClickListener(new NearbyGroupClickListener(this));
        // 建议列表
        sugAdapter = new SuggestionAdapter(this);
        // 搜索结果列表
        searchResultList.setAdapter(sugAdapter);
        // A refresh from the error view reruns requestLocation through RefreshClickListener.
        errorView.setActionCallback(new RefreshClickListener(this));
    }

    @Override
    protected void onBindListener() {
        super.onBindListener();
        backButton.setOnClickListener(new LocationBackListener(this));
    }
}
