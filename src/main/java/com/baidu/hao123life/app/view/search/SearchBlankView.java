/*
 * Supplies the empty-result view for SearchListView by handing the view_search_blankview layout to
 * MRelativeLayout. It takes no data (Void) and binds no listeners, so those hooks are empty.
 */
package com.baidu.hao123life.app.view.search;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.hao123life.R;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

public class SearchBlankView extends MRelativeLayout<Void>{

    public SearchBlankView(Context context) {
        super(context);
    }

    public SearchBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_search_blankview;
    }

    @Override
    protected void onBindListener() {

    }

    @Override
    protected void onApplyData() {

    }

}
