// Stand-in for the WaveLoadingView library: a view filled from the bottom up to its progress level
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private static final int FILL_COLOR = 0x80FF5A5F;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 50;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(FILL_COLOR);
    }

    /**
     * The filled share of the height, 0 to 100.
     */
    public void setProgressValue(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill's top is flat and still here, where the library's view draws an animated wave.
        float top = getHeight() * (100 - progress) / 100f;
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
    }
}
