/*
 * Scans codes with the lib_zxing CaptureFragment, which is placed into fl_my_container and reports
 * each decode through an AnalyzeCallback. Whether a caller is waiting for a result, that is,
 * whether getCallingActivity is non-null, decides every outcome. With a caller, success and
 * failure both end in setResult and finish. Without one, a success either starts an order payment
 * or shows the text, and a failed decode only shows a toast and leaves the screen open.
 */
package com.garnoza.a37e_mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.presenter.PayPresenter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 扫一扫: scans a QR code with the camera. Started for a result (the shop form's payment code), it
 * hands the text back as ScanActivity does (result_type 1 and result_string, result_type 2 when
 * the code can't be read). Started on its own (home grid, main screen), a shop's payment code
 * ("...seller_code=CODE") opens the in-store payment to that seller; other text is shown.
 */
public class QRCodeActivity extends UnderlyingBaseActivity implements View.OnClickListener {
    /**
     * Torch state, false at start, flipped on each flash tap and passed to
     * CodeUtils.isLightEnable.
     */
    private boolean flashOn;

    public static void startScan(Activity activity) {
        activity.startActivity(new Intent(activity, QRCodeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_flash).setOnClickListener(this);
        findViewById(R.id.iv_photo).setVisibility(View.GONE);

        CaptureFragment fragment = new CaptureFragment();
        // Gives the capture fragment the layout_one_d_camera layout for its camera view.
        CodeUtils.setFragmentArgs(fragment, R.layout.layout_one_d_camera);
        fragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                onScanned(result);
            }

            @Override
            public void onAnalyzeFailed() {
                Toast.makeText(QRCodeActivity.this, "二维码解析失败", Toast.LENGTH_LONG).show();
                // Without a caller there is nothing to report, so the screen stays open for
                // another try.
                if (getCallingActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("result_type", 2);
                    setResult(RESULT_OK, new Intent().putExtras(bundle));
                    finish();
                }
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, fragment).commit();
    }

    private void onScanned(String result) {
        // startActivity leaves getCallingActivity null, so scans started through startScan always
        // take the branches below.
        if (getCallingActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        } else if (result.contains("seller_code=")
                && result.length() > result.indexOf("seller_code=") + "seller_code=".length()) {
            // The seller code is everything after the first "seller_code=", for example
            // "x?seller_code=A12&t=1" gives "A12&t=1"; the length check above skips text that ends
            // right at the marker.
            PayPresenter.Companion.startOrderPayment(this,
                    result.substring(result.indexOf("seller_code=") + "seller_code=".length()));
        } else {
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        }
        // Reached on every success path, including after setResult and after starting the payment
        // screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_flash:
                flashOn = !flashOn;
                CodeUtils.isLightEnable(flashOn);
                break;
            default:
                break;
        }
    }
}
