package com.baidu.hao123life.app.activity.search;

/**
 * Any action in the results bar leaves the screen. Only back passes false to finishActivity;
 * submit, tapping the bar and cancel pass true. Voice does nothing.
 */
class SearchResultBarListener implements com.baidu.hao123life.app.view.search.ActionCallback
{
    final SearchResultActivity activity;
    
    SearchResultBarListener(final SearchResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLeftButtonClick() {
        this.activity.finishActivity(false);
    }
    
    @Override
    public void onSearch(final String s) {
        this.activity.finishActivity(true);
    }
    
    @Override
    public void onSearchClick() {
        this.activity.finishActivity(true);
    }
    
    @Override
    public void onCancel() {
        this.activity.finishActivity(true);
    }
    
    @Override
    public void onVoiceSearch() {
    }
}
