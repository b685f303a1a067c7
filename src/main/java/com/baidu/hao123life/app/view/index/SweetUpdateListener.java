package com.baidu.hao123life.app.view.index;

import com.nineoldandroids.a.an;
import com.nineoldandroids.a.au;

class SweetUpdateListener implements au
{
    final SweetView sweetView;
    
    SweetUpdateListener(SweetView sweetview)
    {
        sweetView = sweetview;
    }
    
    @Override
    public void a(an animator)
    {
        // Values must be Integers. Each update stores the offset and invalidates so onDraw
        // repaints the curve.
        sweetView.animOffset = ((Integer) animator.k()).intValue();
        sweetView.invalidate();
    }
}
