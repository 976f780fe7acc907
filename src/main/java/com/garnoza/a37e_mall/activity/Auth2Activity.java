/*
 * Second identity step. The user taps the front or reverse ID image, picks or takes a photo
 * through the presenter's dialog, and the returned image is shown and uploaded. sideType records
 * which side was tapped. It is saved in onSaveInstanceState and restored in onCreate, so if the
 * activity is recreated while the camera or gallery is open, the photo still reaches the right
 * image. name and id come from the launching intent and are exposed through getters.
 */
package com.garnoza.a37e_mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.BaseActivity;
import com.garnoza.a37e_mall.presenter.Auth2Presenter;

import java.io.IOException;

public class Auth2Activity extends BaseActivity {

    private Auth2Presenter presenter;

    private TextView titleView;
    private ImageView frontImage;
    private ImageView backImage;
    private String name;
    private String idNumber;
    private String sideType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every RESULT_OK is handled whatever the requestCode is. Other results, such as a cancel,
        // are ignored.
        if (resultCode == RESULT_OK) {
            handleResult(data);
        }
    }

    /**
     * Reads the photo from one of two sources. A content Uri is decoded through MediaStore; with
     * no Uri, a Bitmap is taken from the "data" extra, which is where camera capture intents
     * return a thumbnail. A failure on either path leaves bitmap null and ends in a toast with no
     * upload.
     */
    private void handleResult(Intent data) {
        Uri uri = data.getData();
        Bitmap bitmap;
        if (uri != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            } catch (IOException e) {
                bitmap = null;
                e.printStackTrace();
            }
        } else {
            Bundle extra = data.getExtras();
            if (extra != null) {
                bitmap = extra.getParcelable("data");
            } else {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            Toast.makeText(this, "照片获取失败", Toast.LENGTH_SHORT).show();
        } else {
            // A sideType other than "front" or "reverse", such as null, updates neither image but
            // is still passed to the upload.
            if ("front".equals(sideType)) {
                frontImage.setImageBitmap(bitmap);
            } else if ("reverse".equals(sideType)) {
                backImage.setImageBitmap(bitmap);
            }
            presenter.uploadImage(getApplicationContext(), bitmap, sideType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored only when the activity is recreated. On a first launch sideType stays null
        // until a side is tapped.
        if (savedInstanceState != null) {
            sideType = savedInstanceState.getString("sideType");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("sideType", sideType);
    }

    @Override
    protected void initPresenter() {
        presenter = new Auth2Presenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth2;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        idNumber = intent.getStringExtra("id");
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        frontImage = findViewById(R.id.iv_idface);
        backImage = findViewById(R.id.iv_idback);
    }

    @Override
    protected void loadData() {
        presenter.showTitle();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_idface).setOnClickListener(this);
        findViewById(R.id.iv_idback).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_complete:
                presenter.submitAuth();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_idface:
                // Set before the dialog opens so that handleResult knows which image the returned
                // photo belongs to.
                sideType = "front";
                presenter.showImageDialog();
                break;
            case R.id.iv_idback:
                sideType = "reverse";
                presenter.showImageDialog();
                break;
            default:
                break;
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
