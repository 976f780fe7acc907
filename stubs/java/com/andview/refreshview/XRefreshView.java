/*
 * Stand-in for XRefreshView (com.andview.refreshview, 3.6.x), which no registry serves here.
 * Only the members the app calls: a vertical layout that holds a header and the content, pulls the
 * header down when the content is at its top, and calls its listener back to refresh or load more.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    private XRefreshViewListener listener;
    private View headerView;
    private int pinnedTime;
    private boolean autoRefresh;
    private boolean autoLoadMore = true;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private int pulled;
    private final int touchSlop;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /** The header sits above the content, folded to no height until it is pulled. */
    public void setCustomHeaderView(View header) {
        // Without a call to this method the stub has no header at all, so a pull only reports
        // offsets; XRefreshView itself supplies a default header.
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** How long the header stays open after the refresh stops, in ms. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        if (autoRefresh && isAttachedToWindow()) {
            post(() -> startRefresh());
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        postDelayed(() -> moveHeader(0), pinnedTime);
    }

    /**
     * Only the flag is cleared here, since this stub has no footer; XRefreshView also hides its
     * loading footer.
     */
    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoRefresh) {
            post(() -> startRefresh());
        }
    }

    private void startRefresh() {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        moveHeader(headerHeight());
        listener.onRefresh();
        listener.onRefresh(true);
    }

    private void startLoadMore(boolean silence) {
        if (loadingMore || refreshing || !pullLoadEnable || listener == null) {
            return;
        }
        loadingMore = true;
        listener.onLoadMore(silence);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int headerHeight() {
        if (headerView == null) {
            return 0;
        }
        headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(headerView.getMeasuredHeight(), 1);
    }

    private void moveHeader(int offset) {
        pulled = offset;
        if (headerView != null) {
            headerView.getLayoutParams().height = offset;
            headerView.requestLayout();
        }
        if (listener != null) {
            listener.onHeaderMove(headerView == null ? 0 : (double) offset / headerHeight(), offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return pullRefreshEnable && !refreshing && ev.getY() - downY > touchSlop
                        && (content == null || !content.canScrollVertically(-1));
            // This stub asks for more only when an upward swipe is lifted with the content at its
            // end, whereas XRefreshView with auto load more asks as soon as the content scrolls to
            // its end.
            case MotionEvent.ACTION_UP:
                // A finger lifted with the content at its end asks for the next page.
                if (downY - ev.getY() > touchSlop && content != null && !content.canScrollVertically(1)) {
                    startLoadMore(autoLoadMore);
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullRefreshEnable && !refreshing) {
                    moveHeader((int) Math.max(0, (ev.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && pulled > 0) {
                    if (pulled >= headerHeight()) {
                        startRefresh();
                    } else {
                        moveHeader(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }
}
