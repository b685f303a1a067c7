/*
 * Keeps one shared current location for the app and hands it to callers through callbacks.
 * getLocation and refreshLocation queue their listener in listenerList and start a device fix
 * through LifeLocationUtils unless one is already pending. The fix is turned into an address by
 * reverse geocoding, the first nearby POI is stored as mLocation, and then every queued listener
 * is called. loadLocation runs the same chain but answers only its own listener and leaves
 * mLocation alone, while the setmLocation overloads replace mLocation directly and notify the same
 * list. Suggestion and in-city search wrap the map SDK searches and reduce their results for the
 * caller.
 */
package com.baidu.hao123life.external.lbs;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.hao123life.app.entity.LocationEntity;
import com.baidu.hao123life.app.entity.LocationHistoryEntity;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 负责管理定位相关的工作
 *
 */
public class LifeLocationManager {
    //重试次数3
    private static final int RETRY_COUNT = 3;
    // 实例
    private static LifeLocationManager mInstance = null;
    // 当前地理位置
    LocationEntity mLocation = null;
    // 尝试次数
    int tryCount = 0;
    // 是否在获取位置
    boolean isLocationFetching = false;
    // 上下文
    Context mContext;
    // 回调list
    List<OnRequestLocationFinishlitener> listenerList = new ArrayList<>();

    /**
     * The context is kept for the life of the singleton and passed to every location request.
     */
    private LifeLocationManager(Context context) {
        this.mContext = context;
    }

    /**
     * 获取实例
     *
     * @return LifeLocationManager
     */
    public static LifeLocationManager getInstance(Context context) {
        // Returns null when no instance exists yet and context is null; once the instance is
        // created, later contexts are ignored and the first one stays in use.
        if (mInstance == null && context != null) {
            synchronized (LifeLocationManager.class) {
                if (mInstance == null) {
                    mInstance = new LifeLocationManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取距离
     *
     * @param longitude
     * @param latitude
     * @return String
     */
    public String getDistance(float longitude, float latitude) {
        String distance = "";
        // An empty string is returned when there is no current location or either of its
        // coordinates is exactly 0.0, which is treated as unset.
        if (mLocation != null && mLocation.getmLongitude() != 0.0
                && mLocation.getmLatitude() != 0.0) {
            // LatLng takes latitude first, so the parameters are swapped here. DistanceUtil gives
            // metres, which the next lines turn into kilometres with at most one decimal: 1234.5 m
            // gives 1.2345, formatted as "1.2km".
            double dis = DistanceUtil.getDistance(new LatLng(latitude, longitude),
                    new LatLng(mLocation.getmLatitude(), mLocation.getmLongitude()));
            DecimalFormat df = new DecimalFormat("#.#");
            distance = String.valueOf(df.format((dis / 1000.0))) + "km";
        }
        return distance;
    }

    /**
     * 获取用户手机的地理位置信息，如果已有缓存的位置信息，返回缓存的信息
     *
     * @param listener
     */
    public void getLocation(OnRequestLocationFinishlitener listener) {
        // With a cached location the listener is answered at once; otherwise it waits for a
        // pending fetch or starts one.
        fetchLocation(listener, false, true);
    }

    /**
     * 刷新用户手机的地理位置信息，不返回缓存的信息
     *
     * @param listener
     */
    public void refreshLocation(OnRequestLocationFinishlitener listener) {
        // isNew skips the cached answer, so the listener waits for a device fix, though it joins a
        // fetch already pending rather than starting another.
        fetchLocation(listener, true, true);
    }

    /**
     * 获取位置的通用方法
     *
     * @param listener
     * @param isNew       是否获取最新地址信息
     * @param isCallBack  是否启用全局的位置信息
     */
    private void fetchLocation(final OnRequestLocationFinishlitener listener,
                                final boolean isNew, final boolean isCallBack) {
        // A null listener queues nothing and starts no request.
        if (listener == null) {
            return ;
        }
        // Only the shared-location path registers the listener, and it stays in listenerList after
        // this call, so it also hears later fetches and every setmLocation.
        if (isCallBack) {
            listenerList.add(listener);
        }

        // 不是新信息，返回全局变量
        if (isCallBack && !isNew && (isNew || mLocation != null)) {
            listener.onFinish(mLocation);
            return ;
        }

        // While a fetch is pending, a new getLocation or refreshLocation call is only queued in
        // listenerList and is answered when that fetch completes. A loadLocation call is not
        // queued: it makes its own request and leaves the flag to the queued fetch.
        if (isLocationFetching && isCallBack) {
            return ;
        }

        if (isCallBack) {
            isLocationFetching = true;
        }

        // The retry count used below is an instance field shared by every fetch, including
        // loadLocation fetches running alongside.
        LifeLocationUtils.requestLocation(mContext, new LifeLocationUtils.OnLocationFinishlitener() {

            @Override
            public void onFinish(final BDLocation location) {
                // The device fix is turned into an address; that callback arrives later, after the
                // flag below has already been cleared.
                LifeLocationUtils.getReverseGeoCode(location, new LifeLocationUtils.OnReverseGeoCodelitener() {

                    @Override
                    public void onFinish(ReverseGeoCodeResult result) {
                        LocationEntity en = null;
                        // The first POI becomes the location and is removed from the list, so the
                        // rest are kept as nearby places: POIs [A, B, C] give an entity named A at
                        // A's coordinates with the list [B, C].
                        List<PoiInfo> poiList = result.getPoiList();
                        if (poiList != null && poiList.size() > 0) {
                            PoiInfo pi = poiList.get(0);
                            poiList.remove(pi);
                            if (pi != null && location != null) {
                                if (isCallBack) {
                                    mLocation = new LocationEntity(pi.name,
                                            pi.location.longitude, pi.location.latitude,
                                            pi.city, poiList);
                                } else {
                                    en = new LocationEntity(pi.name,
                                            pi.location.longitude, pi.location.latitude,
                                            pi.city, poiList);
                                }
                            }
                        }
                        // If no POI came back, the shared path repeats the previous mLocation,
                        // which may be null, and loadLocation gets null.
                        if (isCallBack) {
                            for (OnRequestLocationFinishlitener l : listenerList) {
                                l.onFinish(mLocation);
                            }
                        } else {
                            listener.onFinish(en);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (isCallBack) {
                            for (OnRequestLocationFinishlitener l : listenerList) {
                                l.onFail(msg);
                            }
                        } else {
                            listener.onFail(msg);
                        }
                    }
                });
                // The flag clears as soon as the fix arrives, not when the address lookup ends, so
                // a getLocation call in between can start another fetch.
                if (isCallBack) {
                    isLocationFetching = false;
                }
                tryCount = 0;
            }

            @Override
            public void onFail(String msg) {
                // Retries reuse this same callback, so a fix that keeps failing is requested four
                // times in all before the failure is reported.
                if (tryCount < RETRY_COUNT) {
                    tryCount++;
                    LifeLocationUtils.requestLocation(mContext, this);
                } else {
                    if (isCallBack) {
                        for (OnRequestLocationFinishlitener l : listenerList) {
                            l.onFail(msg);
                        }
                    } else {
                        listener.onFail(msg);
                    }

                    if (isCallBack) {
                        isLocationFetching = false;
                    }
                    // Resetting lets the next fetch start with the full number of retries.
                    tryCount = 0;
                }
            }

        });
    }

    /**
     * 取消注册位置信息
     *
     * @param listener
     */
    public void unRegisterLocationListener(final OnRequestLocationFinishlitener listener) {
        // Removing the listener stops it hearing later fetches and setmLocation calls; a listener
        // that is not in the list is ignored.
        if (listenerList != null) {
            listenerList.remove(listener);
        }
    }

    /**
     * 重新获取地址信息，结果只回调给当前监听，不更新全局的位置信息
     *
     * @param listener
     */
    public void loadLocation(OnRequestLocationFinishlitener listener) {
        // isNew is true, so the cache is never used, and with isCallBack false the listener is
        // neither queued nor held back by a pending shared fetch.
        fetchLocation(listener, true, false);
    }

    /**
     * 检索建议列表的方法
     *
     * @param key  关键词
     * @param city 地址
     * @param listener
     */
    public void requestSugList(String key, final String city, final OnRequestSugListFinishlitener listener) {
        if (listener == null) {
            return ;
        }
        // A new list is built for each call and filled only by the callback below.
        final ArrayList<SuggestionInfo> sugList = new ArrayList<>();
        // When key or city is empty, LifeLocationUtils sends no request, so this listener is not
        // called.
        LifeLocationUtils.requestSug(new OnGetSuggestionResultListener() {

            @Override
            public void onGetSuggestionResult(SuggestionResult result) {
                // A null result or null suggestion list gives the listener an empty list.
                if (result == null || result.getAllSuggestions() == null) {
                    listener.onFinish(sugList);
                    return ;
                }

                for (SuggestionInfo info : result.getAllSuggestions()) {
                    // A suggestion is kept only if it has a key and a district, the given city is
                    // non-empty, and the suggestion's city contains it: city "北京" keeps a
                    // suggestion in "北京市".
                    if (TextUtils.isEmpty(info.key) || TextUtils.isEmpty(info.district)
                            || TextUtils.isEmpty(city)) {
                        continue;
                    }

                    if (info.city == null || TextUtils.isEmpty(info.city)) {
                        continue;
                    }

                    if (info.city.contains(city)) {
                        sugList.add(info);
                    }
                }
                listener.onFinish(sugList);
            }
        }, key, city);
    }

    /**
     * 检索地址的方法
     *
     * @param key  关键词
     * @param city 地址
     * @param listener
     */
    public void searchInCity(String key, String city, final OnRequestSearchListFinishlitener listener) {
        if (listener == null) {
            return ;
        }
        // When key or city is empty, no search is sent and the listener is not called.
        LifeLocationUtils.searchInCity(new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult result) {
                // Every error other than AMBIGUOUS_KEYWORD fails with "未找到结果".
                if (result == null
                        || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    listener.onFail("未找到结果");
                    return ;
                }

                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    listener.onSuccess(result.getAllPoi());
                } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                    // The suggested cities each get a trailing comma: cities X and Y give
                    // "在X,Y,找到结果".
                    String strInfo = "在";
                    for (CityInfo cityInfo : result.getSuggestCityList()) {
                        strInfo += cityInfo.city;
                        strInfo += ",";
                    }
                    strInfo += "找到结果";
                    listener.onFail(strInfo);
                } else {
                    listener.onFail("未找到结果");
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {

            }
        }, key, city);
    }

    public LocationEntity getmLocation() {
        return mLocation;
    }

    /**
     * Each setmLocation overload replaces the shared location and calls onFinish on every
     * registered listener; the overloads that check for null change nothing when given null.
     */
    public void setmLocation(PoiInfo info) {
        if (info != null) {
            // The POI list is left null.
            mLocation = new LocationEntity(info.name, info.location.longitude, info.location.latitude, info.city, null);

            for (OnRequestLocationFinishlitener l : listenerList) {
                l.onFinish(mLocation);
            }
        }
    }

    public void setmLocation(SuggestionInfo info) {
        if (info != null) {
            // The suggestion's key serves as the location name.
            mLocation = new LocationEntity(info.key, info.pt.longitude, info.pt.latitude, info.city, null);
            for (OnRequestLocationFinishlitener l : listenerList) {
                l.onFinish(mLocation);
            }
        }
    }

    public void setmLocation(LocationHistoryEntity info) {
        if (info != null) {
            // The province of the history entry fills the city slot.
            mLocation = new LocationEntity(info.getmLocName(), info.getmLongitude(), info.getmLatitude(), info.getmProvince(), null);
            for (OnRequestLocationFinishlitener l : listenerList) {
                l.onFinish(mLocation);
            }
        }
    }

    public void setmLocation(LocationEntity info) {
        if (info != null) {
            // The given entity is stored by reference, so later changes to it are seen through
            // getmLocation.
            mLocation = info;
            for (OnRequestLocationFinishlitener l : listenerList) {
                l.onFinish(mLocation);
            }
        }
    }

    /**
     * This overload replaces the location unconditionally and keeps the POI list passed in.
     */
    public void setmLocation(String cityName, double longitude, double latitude, String region,
                             List<PoiInfo> info) {
        mLocation = new LocationEntity(cityName, longitude, latitude, region, info);

        for (OnRequestLocationFinishlitener l : listenerList) {
            l.onFinish(mLocation);
        }
    }

    /**
     * onFinish may receive null when no address has been found.
     */
    public interface OnRequestLocationFinishlitener {
        public abstract void onFinish(LocationEntity location);
        public abstract void onFail(String str);
    }


    /**
     * Receives the filtered suggestions; the list passed is never null, but it may be empty.
     */
    public interface OnRequestSugListFinishlitener {
        public abstract void onFinish(List<SuggestionInfo> info);
    }

    /**
     * onSuccess gets the POIs of the first result page.
     */
    public interface OnRequestSearchListFinishlitener {
        public abstract void onSuccess(List<PoiInfo> info);
        public abstract void onFail(String str);
    }
}
