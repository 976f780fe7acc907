/*
 * Draws the normal bar first and then the text centred over it; setText and setTextColor redraw at
 * once.
 */
package com.garnoza.a37e_mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that draws a line of text over its middle (the gift-value rows).
 */
public class TextProgressBar extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TextProgressBar(Context context, AttributeSet attrs) {
        // Only this attrs constructor exists, so the view comes from layout inflation, always in
        // the horizontal style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Baseline that centres the text vertically: height 40 with ascent -13 and descent 3 gives
        // 20 + 5 = 25.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, y, paint);
    }
}
