package com.baidu.hao123life.app.view.search;

import android.text.TextWatcher;

/**
 * 
 * 搜索框接口定义
 *
 */
public interface SearchBarInterface {
    /**
     * 设置TextWatcher
     * @param watcher
     */
    public void setTextChangedListener(TextWatcher watcher);

    
    /**
     * 设置光标位置
     * @param pos
     */
    public void setCursorPosition(int pos);
    
    
    /**
     * 获取输入的文字
     * @return 返回输入内容，若无内容就返回“”
     */
    public String getSearchText();
    
    /**
     * 隐藏输入法
     */
    public void hideSoftInput();
    
    /**
     * 设置右按钮是否可见
     * @param ifShow
     */
    public void setRightBtnVisible(boolean ifShow);
    /**
     * 设置编辑框文字
     * @param text
     */
    public void setSearchText(String text);
    
    /**
     * 设置是否显示删除键
     * @param visible
     */
    void setClearIconVisible(boolean visible);
    
    /**
     * 设置接口，用于回调
     * @param actionCallback ActionCallback类型
     */
    public void setActionCallback(ActionCallback actionCallback);
    
    /**
     * 设置编辑框是否显示光标提示符
     */
    public void setCursorVisible(boolean visible);

    /**
     * 设置搜索框的可见性
     * @param visibility
     */
    public void setVisibility(int visibility);
}
