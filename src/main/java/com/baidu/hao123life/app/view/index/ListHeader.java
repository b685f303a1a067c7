/*
 * Vertical header for the index list, inflated from listheader_index. It is typed on String data,
 * but onApplyData ignores that data, so the header shows only its static layout.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.hao123life.R;
import com.bralaren.framework.widget.layoutview.MLinearLayout;

public class ListHeader extends MLinearLayout<String>
{

    public ListHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.listheader_index;
    }

    @Override
    protected void initializeLayout(Context context)
    {
        super.initializeLayout(context);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onApplyData()
    {
    }

    @Override
    protected void onFindView()
    {
        super.onFindView();
    }

}
