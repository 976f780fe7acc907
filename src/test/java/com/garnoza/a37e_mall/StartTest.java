/*
 * Checks the app's start-up screens against the test's HTTP server. Each test launches the app,
 * runs the main looper until a reply or view state appears, follows each started activity through
 * next, and asserts on views and shared preferences. waitFor lets the looper clock run in real
 * time, while waitForStill holds it still so that the splash's two-second fallback cannot fire
 * before a reply arrives. advance then moves the delayed posts on explicitly. The advert tests set
 * isFirst to false in "Launcher" beforehand, and their splash then goes to the main screen rather
 * than the guide.
 */
package com.garnoza.a37e_mall;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garnoza.a37e_mall.activity.GuideActivity;
import com.garnoza.a37e_mall.activity.MainActivity;
import com.garnoza.a37e_mall.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's start: splash, guide on the first launch only, the advert, the main screen and its version check. */
public class StartTest extends AppTestSupport {
    @Test
    public void firstLaunchShowsTheGuideOnceThenTheHomeTab() {
        // launchApp starts whatever activity the manifest declares as launcher; the assertion pins
        // that to the splash.
        Activity splash = launchApp();
        assertTrue(splash instanceof SplashActivity);
        // the splash keeps the settings only while it is up: it stays until their reply has come
        waitForStill("the settings", () -> RuntimeEnvironment.getApplication().getSharedPreferences("Setting", 0)
                .getString("index", "").contains("\"code\":1"));
        GuideActivity guide = next(splash);
        ViewPager pager = guide.findViewById(R.id.vp);
        // Jumps to the third guide page without animation. advance(100) then lets the pager lay
        // out before the button of its last child is checked.
        pager.setCurrentItem(2, false);
        advance(100);
        View button = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.iv_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        MainActivity main = next(guide);
        // The settings reply saved by the splash is still stored after the splash and the guide
        // have gone.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("Setting", 0).getString("index", "").contains("\"code\":1"));
        // hasText walks the whole window, so the wait ends once any TextView on the home tab shows
        // exactly that goods name.
        waitFor("the home tab's goods", () -> hasText(main.getWindow().getDecorView(), "无线充电器"));

        // A second launch in the same test goes straight to the main screen, so the guide shows
        // only on the first launch.
        Activity again = launchApp();
        assertTrue(next(again) instanceof MainActivity);
        // the splash leaves once: its two-second fallback finds it gone
        advance(2000);
        assertNull(org.robolectric.Shadows.shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void advertCountsDownThenOpensMainAndShowsAtMostTwice() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Launcher", 0).edit().putBoolean("isFirst", false).commit();
        // Sets an advert with an empty first argument and an image served by the test's own
        // server.
        server.store().setAdvert("", server.url() + "/img/advert.png");
        // The first two launches show the advert and end at 0秒. The third gets no advert, its
        // countdown stays empty, and the splash still opens the main screen.
        for (int launch = 1; launch <= 3; launch++) {
            Activity splash = launchApp();
            TextView countdown = splash.findViewById(R.id.tv_countdown);
            if (launch < 3) {
                // the advert shows only if its reply and image come before the splash's two-second fallback
                waitForStill("the advert", () -> splash.<android.widget.ImageView>findViewById(R.id.iv_advert).getDrawable() != null);
                // This uses waitFor, not waitForStill, because the countdown only ticks while the
                // looper clock runs.
                waitFor("the countdown", () -> "1秒".contentEquals(countdown.getText()));
            }
            assertTrue(next(splash) instanceof MainActivity);
            assertEquals(launch < 3 ? "0秒" : "", countdown.getText().toString());
        }
    }

    @Test
    public void tappingTheAdvertDuringTheCountdownOpensMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Launcher", 0).edit().putBoolean("isFirst", false).commit();
        server.store().setAdvert("", server.url() + "/img/advert.png");
        Activity splash = launchApp();
        TextView countdown = splash.findViewById(R.id.tv_countdown);
        waitForStill("the advert", () -> splash.<android.widget.ImageView>findViewById(R.id.iv_advert).getDrawable() != null);
        waitFor("the countdown", () -> "2秒".contentEquals(countdown.getText()));
        tap(splash, R.id.iv_advert);
        assertTrue(next(splash) instanceof MainActivity);
        // the countdown's later ticks find the advert left
        advance(3000);
        assertEquals("2秒", countdown.getText().toString());
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        server.store().setLatestVersion("2", 999, server.url() + "/img/app.apk", "修复若干问题");
        // Starting MainActivity directly skips the splash, so only the main screen's version check
        // runs.
        launch(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void scanOnTheMainScreenOpensTheScannerOnceTheCameraIsAllowed() {
        MainActivity main = (MainActivity) launch(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main, R.id.tv_scan);
        // Without the camera permission, the tap starts only the system's permission request,
        // whose intent has no component.
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent());
        // Once the permission is granted, the same tap opens QRCodeActivity directly.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tap(main, R.id.tv_scan);
        assertEquals(com.garnoza.a37e_mall.activity.QRCodeActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly; it returns false when none matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
