/*
 * The part of LocationSearchBar that callers use: text access and callback wiring.
 */
package com.baidu.hao123life.app.view.lbs;

public interface LocationSearchView {

    String getSearchText();

    void setActionCallback(SearchActionListener callback);

    void setLeftText(String text);
}
