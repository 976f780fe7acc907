/*
 * Stand-in for XScrollView (com.andview.refreshview, XRefreshView 3.6.x), which no registry serves
 * here: a ScrollView that reports its scrolling to one OnScrollListener.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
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
        boolean handled = super.onTouchEvent(ev);
        if (onScrollListener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                // In this stub the state follows the touch alone: IDLE is reported as the finger
                // lifts, even while a fling still scrolls. XRefreshView's own view waits for the
                // scrolling to stop before reporting IDLE.
                onScrollListener.onScrollStateChanged(this,
                        AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, !canScrollVertically(1));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                onScrollListener.onScrollStateChanged(this,
                        AbsListView.OnScrollListener.SCROLL_STATE_IDLE, !canScrollVertically(1));
            }
        }
        return handled;
    }

    public interface OnScrollListener {
        void onScrollStateChanged(ScrollView view, int scrollState, boolean arriveBottom);

        void onScroll(int l, int t, int oldl, int oldt);
    }
}
