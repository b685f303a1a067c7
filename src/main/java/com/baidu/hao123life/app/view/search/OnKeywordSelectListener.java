/*
 * Callback interface that receives the keyword a user picked from a list.
 */
package com.baidu.hao123life.app.view.search;

public interface OnKeywordSelectListener {
    public void onItemSelected(String keyword);
}
