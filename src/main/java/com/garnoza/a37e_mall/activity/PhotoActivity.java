/*
 * Shows one image full screen: onCreate loads the "url" extra into a single ImageView through
 * ImageLoaderUtils, and a tap on the image finishes the activity.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.zalterel.utils.ImageLoaderUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;

/**
 * Shows the image of the "url" extra full-screen; a tap closes it.
 */
public class PhotoActivity extends UnderlyingBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ImageView photoView = findViewById(R.id.iv_photo);
        ImageLoaderUtils.displayImage(getIntent().getStringExtra("url"), photoView);
        photoView.setOnClickListener(v -> finish());
    }
}
