/*
 * Location snapshot whose constructor accepts the given place only when LifeLocationUtils reports
 * its province as supported. Otherwise it falls back to a fixed default name and clears the
 * support flag.
 */
package com.baidu.hao123life.app.entity;

import com.baidu.hao123life.external.lbs.LifeLocationUtils;
import com.baidu.mapapi.search.core.PoiInfo;
import com.bralaren.framework.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class LocationEntity extends BaseData {
    private String mLocName = "";
    private double mLongitude;
    private double mLatitude;
    /**
     * Default province string; it is also kept when the constructor rejects the given province.
     */
    private String mProvince = "北京市";
    private List<PoiInfo> mNearList = new ArrayList<PoiInfo>();
    private boolean isSupportCity = true;
    /**
     * The no-argument form keeps every default, including an empty name and isSupportCity true.
     */
    public LocationEntity(){

    }
    /**
     * For example, an unsupported province leaves longitude and latitude at 0.0, the near list
     * empty and isSupportCity false, with only the name replaced.
     */
    public LocationEntity(String mLocName, double mLongitude, double mLatitude, String mProvince, List<PoiInfo> mNearList){
        if(LifeLocationUtils.isSupportCity(mProvince)){
            this.mLocName = mLocName;
            this.mLongitude = mLongitude;
            this.mLatitude = mLatitude;
            this.mProvince = mProvince;
            this.mNearList = mNearList;
            this.isSupportCity = true;
        }else{
            this.isSupportCity = false;
            this.mLocName = "北京";
        }
    }
    public double getmLatitude() {
        return mLatitude;
    }
    public String getmLocName() {
        return mLocName;
    }
    public double getmLongitude() {
        return mLongitude;
    }
    public List<PoiInfo> getmNearList() {
        return mNearList;
    }
    public String getmProvince() {
        return mProvince;
    }
    public boolean isSupportCity() {
        return isSupportCity;
    }


}
