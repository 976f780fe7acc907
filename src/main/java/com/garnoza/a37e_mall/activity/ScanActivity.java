/*
 * Scans a QR or bar code with the camera, or decodes one from an image picked on the device, and
 * returns the decoded text to the caller. Both paths put the text under "result_string" with
 * "result_type" 1, set RESULT_OK and finish. A failed decode only shows a toast and leaves the
 * screen open. The flash button toggles the camera light and tracks its state in a field.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalterel.utils.ImageUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;

public class ScanActivity extends UnderlyingBaseActivity {


    /**
     * Local record of the light state; it starts false and flips on each tap of the flash button.
     */
    private boolean flashOn;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 16 is the request code used to launch the image picker below; null data means nothing
        // was picked.
        if (requestCode == 16 && data != null) {
            Uri uri = data.getData();
            try {
                // Turns the content URI into a file path, because analyzeBitmap takes a path.
                String path = ImageUtils.getPath(this, uri);
                CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("result_type", 1);
                        bundle.putString("result_string", result);
                        resultIntent.putExtras(bundle);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        Toast.makeText(ScanActivity.this, "二维码解析失败", Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);

        // Camera preview and decoding run in this fragment, which gets a custom layout and is
        // placed in fl_my_container.
        CaptureFragment fragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(fragment, R.layout.layout_one_d_camera);
        // Same result handling as the picked-image path, so callers read a single format.
        fragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("result_type", 1);
                bundle.putString("result_string", result);
                resultIntent.putExtras(bundle);
                setResult(RESULT_OK, resultIntent);
                finish();
            }

            @Override
            public void onAnalyzeFailed() {
                Toast.makeText(ScanActivity.this, "二维码解析失败", Toast.LENGTH_LONG).show();
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_my_container, fragment).commit();
    }

    @OnClick({R.id.iv_back, R.id.iv_flash, R.id.iv_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_flash:
                // CodeUtils is told the new state explicitly, so flashOn must stay in step with
                // it.
                if (flashOn) {
                    CodeUtils.isLightEnable(false);
                    flashOn = false;
                } else {

                    CodeUtils.isLightEnable(true);
                    flashOn = true;
                }
                break;
            case R.id.iv_photo:
                // Opens any app that can return an image; the result comes back to
                // onActivityResult under request code 16.
                Intent intent = new Intent();
                /* 开启Pictures画面Type设定为image */
                intent.setType("image/*");
                /* 使用Intent.ACTION_GET_CONTENT这个Action */
                intent.setAction(Intent.ACTION_GET_CONTENT);
                /* 取得相片后返回本画面 */
                startActivityForResult(intent, 16);
                break;
        }
    }
}
