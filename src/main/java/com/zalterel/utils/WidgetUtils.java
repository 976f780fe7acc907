package com.zalterel.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.zalterel.widget.ViewPagerIndicator;

import java.util.List;

/**
 * Screen metrics, the transparent status bar and the banner auto-scroll. The no-argument forms read
 * the application context that setAppContext keeps.
 */
public class WidgetUtils {
    /** Time each banner page stays before the next one. */
    private static final long AUTO_SCROLL_DELAY = 3000L;

    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static float getDensity() {
        return getDensity(appContext);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenDensity(Context context) {
        return getDensity(context);
    }

    public static int getScreenWidth() {
        return getScreenWidth(appContext);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Lets the content draw under a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Sizes the indicator to the banners and moves the pager one page on every few seconds, the
     * indicator following. The returned runnable is the one posted on the pager, for
     * removeCallbacks.
     */
    public static Runnable startAutoScroll(final ViewPager pager, final ViewPagerIndicator indicator, final List<?> banners) {
        final int size = banners == null ? 0 : banners.size();
        indicator.setIndicatorCount(Math.max(size, 1));
        indicator.setCurrentIndex(size == 0 ? 0 : pager.getCurrentItem() % size);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (pager.getAdapter() == null || pager.getAdapter().getCount() == 0 || size == 0) {
                    return;
                }
                int next = (pager.getCurrentItem() + 1) % pager.getAdapter().getCount();
                pager.setCurrentItem(next);
                indicator.setCurrentIndex(next % size);
                pager.postDelayed(this, AUTO_SCROLL_DELAY);
            }
        };
        pager.postDelayed(runnable, AUTO_SCROLL_DELAY);
        return runnable;
    }
}
