/*
 * Connects the search bar callbacks to SearchActivity. The left button and cancel both call
 * returnToResult. A submitted query is logged and then passed to openResult. A voice-search tap is
 * only logged. Each log is labelled by whether the activity's from field equals from_radar.
 */
package com.baidu.hao123life.app.activity.search;

import com.baidu.hao123life.external.kpi.KPIUtils;

class SearchBarBridge implements com.baidu.hao123life.app.view.search.ActionCallback
{
    final SearchActivity activity;
    
    SearchBarBridge(final SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLeftButtonClick() {
        this.activity.returnToResult();
    }
    
    @Override
    public void onSearch(final String s) {
        // from must be non-null here, because equals is called on it; any value other than
        // from_radar logs as input.
        if (this.activity.from.equals("from_radar")) {
            KPIUtils.logOnEvent(this.activity, "search_input", "radar");
        }
        else {
            KPIUtils.logOnEvent(this.activity, "search_input", "input");
        }
        this.activity.openResult(s);
    }
    
    @Override
    public void onSearchClick() {
    }
    
    @Override
    public void onCancel() {
        this.activity.returnToResult();
    }
    
    @Override
    public void onVoiceSearch() {
        if (this.activity.from.equals("from_radar")) {
            KPIUtils.logOnEvent(this.activity, "search_voice", "radar");
        }
        else {
            KPIUtils.logOnEvent(this.activity, "search_voice", "input");
        }
    }
}
