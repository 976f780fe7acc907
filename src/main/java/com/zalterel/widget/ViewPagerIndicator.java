/*
 * Draws indicatorCount dots in a centred row, filling the dot at currentIndex white and the rest
 * grey; each setter triggers a redraw. An index outside 0 to count-1 leaves every dot grey, and a
 * count of zero or less draws nothing.
 */
package com.zalterel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, the current one filled white and the others grey.
 */
public class ViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorCount;
    private int currentIndex;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorCount(int count) {
        indicatorCount = count;
        invalidate();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorCount <= 0) {
            return;
        }
        // The radius is a quarter of the height, so each dot spans half of it, and the centres sit
        // two diameters apart. For example, height 20 and width 100 with 3 dots give radius 5 and
        // gap 20, the row starting at (100 - 40) / 2 = 30, so the centres fall at 30, 50 and 70.
        float radius = getHeight() / 4f;
        float gap = radius * 4;
        float startX = (getWidth() - gap * (indicatorCount - 1)) / 2f;
        for (int i = 0; i < indicatorCount; i++) {
            paint.setColor(i == currentIndex ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(startX + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
