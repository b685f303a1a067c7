/*
 * Wraps the map SDK's location, reverse geocoding, suggestion and POI search calls behind static
 * methods that report through small listener interfaces. A location request builds and configures
 * a fresh LocationClient, waits for its first answer, and sorts the location type into success or
 * a failure message. The manager passes a successful fix to getReverseGeoCode, which makes a new
 * GeoCoder per call. Suggestion and POI search each reuse one lazily created SDK object, setting
 * the caller's listener on it before sending the query. isSupportCity checks a city name against
 * the configured list.
 */
package com.baidu.hao123life.external.lbs;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.hao123life.app.city.CityConfig;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

/**
 * 位置相关的工具类
 *
 */
public class LifeLocationUtils {

    /**
     * Holds the client of the newest requestLocation call; initLocation configures whichever
     * client this field holds.
     */
    private static LocationClient mLocationClient;
    /**
     * The GeoCoder of the latest call. Each call makes its own, so an outstanding result goes to
     * the listener of the call that asked for it.
     */
    private static GeoCoder mSearch;
    private static LifeLocationListener mLifeLocationListener;
    /**
     * Created on first use and shared by every later request; each request sets its own listener
     * on it before querying.
     */
    private static SuggestionSearch mSuggestionSearch = null;
    private static PoiSearch mPoiSearch = null;

    /**
     * Reports one device fix or a message saying why it failed.
     */
    static interface OnLocationFinishlitener {
        public abstract void onFinish(BDLocation location);
        public abstract void onFail(String str);
    }

    /**
     * Reports a successful reverse geocode or a fixed failure message.
     */
    static interface OnReverseGeoCodelitener {
        public abstract void onFinish(ReverseGeoCodeResult result);
        public abstract void onFail(String str);
    }

    protected static void getReverseGeoCode(BDLocation location, final OnReverseGeoCodelitener listener) {
        OnGetGeoCoderResultListener listenerGeo = new OnGetGeoCoderResultListener() {

            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result, or any error code other than NO_ERROR, counts as failure.
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    if (listener != null) {
                        listener.onFail("获取地址失败");
                    }
                } else {
                    if (listener != null) {
                        listener.onFinish(result);
                    }
                }
            }
        };
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(listenerGeo);
        // The result arrives later through listenerGeo, not from this call.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location
                .getLatitude(), location.getLongitude())));
    }

    /**
     * 初始化location对象
     */
    private static void initLocation() {
        // Must run after mLocationClient is assigned, since it configures that field: high
        // accuracy mode, bd09ll coordinates, a scan every 1000 ms, address details and GPS
        // enabled.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        int span = 1000;
        option.setCoorType("bd09ll");
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * Serves a single request. It keeps the client it was registered on so that it detaches from
     * that client, not from whichever one the static field holds by then.
     */
    static class LifeLocationListener implements BDLocationListener {
        OnLocationFinishlitener mListener;
        LocationClient mClient;

        public LifeLocationListener(OnLocationFinishlitener listener, LocationClient client) {
            this.mListener = listener;
            this.mClient = client;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // One answer per request: the client stops, so it does not go on scanning and calling
            // this listener.
            mClient.unRegisterLocationListener(this);
            mClient.stop();
            // GPS, network and offline fixes all count as success. The three named error types get
            // their own messages, and any other type gets a generic one.
            if (location.getLocType() == com.baidu.location.BDLocation.TypeGpsLocation) {
                if (mListener != null) {
                    mListener.onFinish(location);
                }
            } else if (location.getLocType() == com.baidu.location.BDLocation.TypeNetWorkLocation) {
                if (mListener != null) {
                    mListener.onFinish(location);
                }
            } else if (location.getLocType() == com.baidu.location.BDLocation.TypeOffLineLocation) {
                if (mListener != null) {
                    mListener.onFinish(location);
                }
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                if (mListener != null) {
                    mListener
                            .onFail("服务端网络定位失败，可以反馈IMEI号和大体定位时间到bug-report@feedback.example，会有人追查原因");
                }
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                if (mListener != null) {
                    mListener.onFail("网络不同导致定位失败，请检查网络是否通畅");
                }
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                if (mListener != null) {
                    mListener
                            .onFail("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
            } else {
                if (mListener != null) {
                    mListener.onFail("获取定位失败");
                }
            }
        }

    }

    protected static void requestLocation(Context context, OnLocationFinishlitener listener) {
        // Each request creates a new LocationClient and listener, which stop at its first answer.
        // The static fields keep only the newest.
        mLocationClient = new LocationClient(context);
        mLifeLocationListener = new LifeLocationListener(listener, mLocationClient);
        mLocationClient.registerLocationListener(mLifeLocationListener);
        // The options must be set on the client before start, and initLocation reads the static
        // field assigned just above.
        initLocation();
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * 检索地址
     *
     * @param query    关键词
     * @param city     地址
     * @param listener
     */
    protected static void searchInCity(OnGetPoiSearchResultListener listener, String query, String city) {
        // One PoiSearch is made on first use and reused for every later search.
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
        }

        // A null listener leaves in place the one set by an earlier call.
        if (listener != null) {
            mPoiSearch.setOnGetPoiSearchResultListener(listener);
        }

        // With an empty query or city nothing is sent, so no result arrives; pageNum(0) asks for
        // the first page.
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(city)) {
            mPoiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(query).pageNum(0));
        }

        return ;
    }

    /**
     * 检索建议列表
     *
     * @param listener
     * @param query    关键词
     * @param city     地址
     */
    protected static void requestSug(OnGetSuggestionResultListener listener, String query, String city) {
        // One SuggestionSearch is made on first use and reused, keeping the listener from an
        // earlier call when this one is null.
        if (mSuggestionSearch == null) {
            mSuggestionSearch = SuggestionSearch.newInstance();
        }

        if (listener != null) {
            mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        }

        // With an empty query or city nothing is sent, so no result arrives.
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(city)) {
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .keyword(query).city(city));
        }

        return ;
    }

    /**
     * 判断该城市是不是我们支持的城市
     *
     * @param city
     * @return boolean
     */
    public static boolean isSupportCity(String city) {
        // A null or empty name gives false.
        if (TextUtils.isEmpty(city)) {
            return false;
        }
        // This is a substring match: a name like "北京市" passes if any configured entry, such as
        // "北京", occurs in it.
        for (String item : CityConfig.supportCities) {
            if (city.contains(item)) {
                return true;
            }
        }
        return false;
    }
}
