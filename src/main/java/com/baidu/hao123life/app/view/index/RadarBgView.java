/*
 * Draws a black filled circle with a radius of the screen width as a background arc. Its size
 * comes from display metrics read once at construction, not from the parent layout.
 */
package com.baidu.hao123life.app.view.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class RadarBgView extends View
{
    
    private Context context;
    
    public RadarBgView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initialize(context);
    }
    
    public RadarBgView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize(context);
    }
    
    public RadarBgView(Context context)
    {
        super(context);
        initialize(context);
    }
    
    private int screenWidth;
    
    private int screenHeight;
    
    private Paint paint;
    
    private void initialize(Context context)
    {
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The center y equals the radius, so the circle's top touches y = 0. On a 1080 by 1920
        // display the center is at (540, 1080), and only the upper cap falls inside the view.
        canvas.drawCircle(screenWidth / 2, screenWidth, screenWidth, paint);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs and uses full screen width by a tenth of screen height
        // (integer division), for example 1080 by 192.
        setMeasuredDimension(screenWidth, screenHeight / 10);
    }
    
}
