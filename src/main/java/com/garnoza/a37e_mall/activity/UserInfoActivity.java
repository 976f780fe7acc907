/*
 * Profile screen built on BaseActivity's hooks. initPresenter creates UserInfoPresenter before the
 * layout is set, initView finds the views, initListener wires the three rows, and loadData lets
 * the presenter fill the views through the getters. Avatar photos come back to onActivityResult,
 * are shown at once and handed to the presenter for upload. The edited nickname comes back the
 * same way and is written straight into its view.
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
import com.garnoza.a37e_mall.presenter.UserInfoPresenter;

import java.io.IOException;

/**
 * Profile screen (编辑资料): avatar, nickname and phone. The avatar row opens the photo chooser,
 * whose camera (0x0f) or gallery (0x10) result is uploaded; the nickname row opens EditNickActivity
 * (result 17, extra "nick").
 */
public class UserInfoActivity extends BaseActivity {

    private UserInfoPresenter presenter;
    private TextView titleView;
    private TextView phoneView;
    private TextView nicknameView;
    private ImageView picView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        // Runs before setContentView in BaseActivity, so the view fields are still null at this
        // point; initView fills them later.
        presenter = new UserInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        phoneView = findViewById(R.id.tv_phone);
        nicknameView = findViewById(R.id.tv_nick);
        picView = findViewById(R.id.iv_pic);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.layout_avatar).setOnClickListener(this);
        findViewById(R.id.layout_nick).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_avatar:
                presenter.showBottomDialog(this, getLayoutInflater());
                break;
            case R.id.layout_nick:
                // The current nickname goes along so the editor starts from it.
                startActivityForResult(new Intent(this, EditNickActivity.class)
                        .putExtra("nick", nicknameView.getText().toString()), 17);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch tests the result code, not the request code, so any returning screen that
        // answers 17 with data updates the nickname.
        if (resultCode == 17 && data != null) {
            nicknameView.setText(data.getStringExtra("nick"));
        } else if (resultCode == RESULT_OK && (requestCode == 0x0f || requestCode == 0x10)) {
            // the camera writes to the temp photo; the gallery hands back a content uri
            Uri uri = requestCode == 0x0f || data == null || data.getData() == null ? presenter.getPhotoUri() : data.getData();
            Bitmap bitmap = null;
            try {
                // A failed read leaves bitmap null and stops at the toast, before the avatar view
                // or the upload is touched.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                Toast.makeText(this, "照片获取失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The image is shown locally before the upload, whatever the upload's outcome.
            picView.setImageBitmap(bitmap);
            presenter.uploadAvatar(getApplicationContext(), bitmap);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getPhoneView() {
        return phoneView;
    }

    public TextView getNicknameView() {
        return nicknameView;
    }

    public ImageView getPicView() {
        return picView;
    }
}
