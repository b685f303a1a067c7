/*
 * Callback for a search bar: input starting, input ending and search clicks.
 */
package com.baidu.hao123life.app.view.search;

public interface SearchBarListener {
    public void onInputStart();
    public void onInputEnd();
    public void onSearchClick();
}
