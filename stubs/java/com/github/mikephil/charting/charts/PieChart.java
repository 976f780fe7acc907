/*
 * Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart 3.0.x, not served
 * here): keeps its data and draws it as plain coloured slices, each its share of the sum, with an
 * optional hole, slice labels, values and description. Called members only.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private PieData data;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawSliceText = true;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private boolean usePercentValues;
    private float phase = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    /** This stand-in draws no centre text and turns on no touch rotation, so these only accept the call. */
    public void setDrawCenterText(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Sweeps the slices in over the longer of the two durations. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas the library chart shows its no-data text.
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntries().size() && sum > 0; i++) {
            PieEntry entry = set.getEntries().get(i);
            float sweep = entry.getValue() / sum * 360f * phase;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2, Math.max(sweep - set.getSliceSpace(), 0), true, paint);
            // Either flag makes this stub write the value or percent at the slice's middle, and it
            // never writes entry labels. In the library, setDrawSliceText switches the entry
            // labels and the data set's flag switches the values.
            if (set.isDrawValuesEnabled() || drawSliceText) {
                double mid = Math.toRadians(angle + sweep / 2);
                float r = radius * (drawHole ? (100 + holeRadius) / 200f : 0.6f);
                String text = usePercentValues ? Math.round(entry.getValue() / sum * 100) + "%"
                        : String.valueOf(entry.getValue());
                paint.setColor(Color.WHITE);
                canvas.drawText(text, cx + (float) (r * Math.cos(mid)), cy + (float) (r * Math.sin(mid)), paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(0x64FFFFFF);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        // Each legend row here is labelled with the entry's data object, whereas the library
        // labels legend rows with the entries' labels.
        if (legend.isEnabled()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                paint.setColor(set.getColor(i));
                canvas.drawRect(0, i * 20, 12, i * 20 + 12, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(String.valueOf(set.getEntries().get(i).getData()), 16, i * 20 + 12, paint);
            }
        }
        if (description.getText() != null && !description.getText().isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth(), getHeight() - paint.descent(), paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }
}
