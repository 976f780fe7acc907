/*
 * Tests of the QR scanning screens, with the scanned text supplied through
 * CaptureFragment.setTestScanText and cleared after each test. They cover the main screen's scan
 * button, which must get past a camera permission request before QRCodeActivity opens. They also
 * check how that screen handles a payment link, plain text and a scan started from the shop form,
 * and how ScanActivity's flash toggles.
 */
package com.garnoza.a37e_mall.find;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.CreateShopActivity;
import com.garnoza.a37e_mall.activity.MainActivity;
import com.garnoza.a37e_mall.activity.OrderPaymentActivity;
import com.garnoza.a37e_mall.activity.QRCodeActivity;
import com.garnoza.a37e_mall.activity.ScanActivity;
import com.garnoza.a37e_mall.goods.AreaTestSupport;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 扫一扫 from the main screen, and the payment-code scan of the shop form. */
public class ScanTest extends AreaTestSupport {

    /**
     * Clears the static scan text, so a later test does not read this one's.
     */
    @After
    public void nothingToSee() {
        CaptureFragment.setTestScanText(null);
    }

    @Test
    public void sellersPaymentCodeOpensTheInStorePayment() {
        CaptureFragment.setTestScanText("https://pay.example/pay?seller_code=SHOP02");
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main, R.id.tv_scan);
        // The scan button asks for the camera with request code 1.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        // Granting in the shadow only changes the permission state, so the result callback is
        // called by hand with the same code 1 to let the app go on to the scanner.
        shadowOf(main).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Activity scan = next(main);
        assertTrue(scan instanceof QRCodeActivity);
        // A text carrying seller_code leads to the in-store payment screen, and the scanner
        // finishes itself.
        assertEquals(OrderPaymentActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void otherTextIsShown() {
        CaptureFragment.setTestScanText("你好");
        Activity scan = launch(new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class));
        // Text that is not a payment link is only shown as a toast and starts nothing.
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void scanForTheShopFormHandsTheTextBack() {
        CaptureFragment.setTestScanText("https://pay.example/pay?seller_code=SHOP02");
        ActivityController<QRCodeActivity> controller = Robolectric.buildActivity(QRCodeActivity.class).create();
        // The calling activity is set between create and start, so the scan, whose result is read
        // right after start, sees the shop form as its caller.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), CreateShopActivity.class));
        controller.start();
        Intent result = shadowOf(controller.get()).getResultIntent();
        // For that caller the raw text comes back as a result with result_type 1, and no payment
        // screen opens.
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals("https://pay.example/pay?seller_code=SHOP02", result.getStringExtra("result_string"));
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void theFirstTapOnTheFlashTurnsItOnAndTheSecondOff() throws Exception {
        Activity scan = launch(new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class));
        // lightOn is a private static field of CodeUtils, so it is read by reflection with a null
        // target.
        java.lang.reflect.Field light = CodeUtils.class.getDeclaredField("lightOn");
        light.setAccessible(true);
        tap(scan, R.id.iv_flash);
        assertTrue(light.getBoolean(null));
        tap(scan, R.id.iv_flash);
        assertEquals(false, light.getBoolean(null));
    }
}
