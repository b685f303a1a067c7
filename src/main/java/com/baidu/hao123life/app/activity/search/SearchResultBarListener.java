package com.baidu.hao123life.app.activity.search;

/**
 * Any action in the results bar leaves the screen. Only back passes false to finishActivity;
 * submit, typing and clear pass true. Voice does nothing.
 */
class SearchResultBarListener implements com.baidu.hao123life.app.view.search.ActionCallback
{
    final SearchResultActivity activity;
    
    SearchResultBarListener(final SearchResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onBack() {
        this.activity.finishActivity(false);
    }
    
    @Override
    public void onSearch(final String s) {
        this.activity.finishActivity(true);
    }
    
    @Override
    public void onTextChanged() {
        this.activity.finishActivity(true);
    }
    
    @Override
    public void onClear() {
        this.activity.finishActivity(true);
    }
    
    @Override
    public void onVoiceSearch() {
    }
}
