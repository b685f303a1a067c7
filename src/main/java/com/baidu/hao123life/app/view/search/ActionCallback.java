package com.baidu.hao123life.app.view.search;

/**
 * 搜索框回调接口
 */
public interface ActionCallback {
    /**
     * 点击编辑框
     */
    public void onSearchClick();

    /**
     * 点击左按钮（返回）
     */
    public void onLeftButtonClick();

    /**
     * 点击右按钮“取消”
     */
    public void onCancel();

    /**
     * 搜索
     * @param keyword 关键词
     */
    public void onSearch(String keyword);

    /**
     * 语音搜索
     */
    public void onVoiceSearch();
}
