/*
 * Receives a navigation entry's click as a string key or title.
 */
package com.baidu.hao123life.app.view.nav;

public interface NavClickListener {

    public void onItemClick(String item);
}
