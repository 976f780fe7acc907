/*
 * Stretches a header view while the user drags down at the top of the scroll, restores it on
 * release, and passes each scroll change to an optional listener. onFinishInflate picks the
 * header: the first view of the first child. onTouchEvent reads the header's height on the first
 * touch after measuring. On each move from scroll position zero, it adds a share of the finger's
 * travel to that height through setZoomHeight. Without a header, or before the header has a
 * height, every touch goes to the plain ScrollView.
 */
package com.zalterel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose first child's first view (the header image) stretches while the content is
 * pulled down at the top and springs back on release; scroll changes go to the OnScrollListener.
 */
public class HeadZoomScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /** How much of the finger's travel the header grows by. */
    private static final float ZOOM_RATIO = 0.4f;

    private OnScrollListener onScrollListener;
    private View zoomView;
    /**
     * Resting header height; zero until the header has been measured, and zooming stays off while
     * it is zero.
     */
    private int zoomViewHeight;
    /**
     * Finger Y where the current pull began; it holds a value only while zooming is true.
     */
    private float startY;
    private boolean zooming;

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If the first child is not a ViewGroup holding at least one view, zoomView stays null and
        // touches pass straight through.
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            zoomView = ((ViewGroup) getChildAt(0)).getChildAt(0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView != null) {
            if (zoomViewHeight <= 0) {
                zoomViewHeight = zoomView.getMeasuredHeight();
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!zooming) {
                        // A drag that starts below the top scrolls as usual; the zoom starts on
                        // the first move made at scroll position zero.
                        if (getScrollY() != 0) {
                            break;
                        }
                        zooming = true;
                        startY = ev.getY();
                    }
                    // A 100-pixel drag below startY adds 40 pixels. An upward drag gives zero or
                    // less and falls through to normal scrolling.
                    int distance = (int) ((ev.getY() - startY) * ZOOM_RATIO);
                    if (distance > 0 && zoomViewHeight > 0) {
                        setZoomHeight(zoomViewHeight + distance);
                        // Consuming the move stops the ScrollView from scrolling while the header
                        // grows.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Clearing the flag makes the next pull take a new start point. The header
                    // snaps straight back to its resting height, with no animation.
                    zooming = false;
                    if (zoomViewHeight > 0) {
                        setZoomHeight(zoomViewHeight);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        params.height = height;
        zoomView.setLayoutParams(params);
    }
}
