/*
 * Splash screen payload that SplashParser reads from the result object; img is the URL that
 * SplashCallback downloads.
 */
package com.baidu.hao123life.app.entity;

import com.bralaren.framework.data.BaseData;

public class SplashEntity extends BaseData {

    private static final long serialVersionUID = 7428640269614358398L;
    
    public String img;
    public String title;
    public long start_time;
    public long end_time;
}
