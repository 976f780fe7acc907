/*
 * Shows a static About screen in onCreate: a fixed title, the version name read through UiHelper
 * from the application context, and a back arrow that finishes the activity.
 */
package com.garnoza.a37e_mall.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.base.UnderlyingBaseActivity;
import com.garnoza.a37e_mall.util.UiHelper;

/**
 * About (关于我们), opened from settings: the logo and the app's version.
 */
public class AboutActivity extends UnderlyingBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before the findViewById calls below, which would otherwise
        // find nothing.
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + UiHelper.getVersionName(getApplicationContext()));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
