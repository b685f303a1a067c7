/*
 * Navigation entry pairing a drawable resource id with a title.
 */
package com.baidu.hao123life.app.entity;

public class NavItemData {

    public int iconId;
    public String title;

    public NavItemData() {
    }

    public NavItemData(int resID, String title) {
        this.iconId = resID;
        this.title = title;
    }
}
