/*
 * Location history row persisted through LitePal's DataSupport. Callers fill the private fields
 * with setters and stamp searchDate before saving.
 */
package com.baidu.hao123life.app.entity;

import org.litepal.crud.DataSupport;

public class LocationHistoryEntity extends DataSupport {
    /**
     * Name and province default to empty strings rather than null.
     */
    private String mLocName = "";
    private double mLongitude;
    private double mLatitude;
    private String mProvince = "";
    /**
     * Time supplied by the caller; nothing here sets it, so it stays 0 unless setSearchDate is
     * called.
     */
    private long searchDate;
    public long getSearchDate() {
        return searchDate;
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
    public String getmProvince() {
        return mProvince;
    }
    public void setSearchDate(long searchDate) {
        this.searchDate = searchDate;
    }
    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }
    public void setmLocName(String mLocName) {
        this.mLocName = mLocName;
    }
    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }
    public void setmProvince(String mProvince) {
        this.mProvince = mProvince;
    }
}
